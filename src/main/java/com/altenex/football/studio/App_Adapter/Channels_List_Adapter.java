/*
 * Binds Channel_Model rows (image, name, time, date) to match_list_item views and, on a tap, shows
 * an interstitial ad first when one is loaded before opening Player_r ("e1") or Player_b ("e2")
 * according to the row's openIn. All ad state sits in mInterstitialAd: the constructor starts a
 * load, a successful load stores the ad, and showing it or a failed load set it back to null. A
 * tap therefore either launches the player at once or waits until the ad is dismissed or fails to
 * show, and each dismissal requests a new ad using the unit ID from SessionManager. setData
 * replaces the rows in place and redraws the list.
 */
package com.altenex.football.studio.App_Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.altenex.football.studio.App_Acitvities.Player_b;
import com.altenex.football.studio.App_Acitvities.Player_r;
import com.altenex.football.studio.R;
import com.altenex.football.studio.models.Channel_Model;
import com.altenex.football.studio.sessionManager.SessionManager;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class Channels_List_Adapter extends RecyclerView.Adapter<Channels_List_Adapter.CardViewHolder> {
    List<Channel_Model> list = new ArrayList<>();
    Context context;
    /**
     * Null means no ad is ready; only onAdLoaded sets it to a real ad.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Rebuilt on every loadInterstitialAd call, which then reads the interstitial unit ID from it.
     */
    SessionManager sessionManager;

    public Channels_List_Adapter(List<Channel_Model> list, Context context) {
        this.list = list;
        this.context = context;


        // Starting the load here gives the ad time to arrive before the first tap; the Context
        // must also be an Activity, since onClick casts it to one to show the ad.
        loadInterstitialAd();
    }

    @Override
    public CardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.match_list_item, parent, false);
        return new Channels_List_Adapter.CardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final Channels_List_Adapter.CardViewHolder holder, int position) {
        final Channel_Model oneRow = list.get(position);

        // Catches only exceptions thrown while the Picasso request is being built and started, so
        // a bad image URL never stops the texts below from being set.
        try {
            Picasso.get().load(oneRow.getUrl()).placeholder(R.drawable.logo).into(holder.imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }

        holder.name.setText(oneRow.getName());
        holder.time.setText(oneRow.getTime());
        holder.date.setText(oneRow.getDate());

        holder.rowid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // With no ad ready the else branch opens the player straight away, so a tap never
                // waits for an ad that is still loading.
                if (mInterstitialAd != null) {
                    // The cast throws ClassCastException if the adapter was built with a
                    // non-Activity Context such as the application context.
                    mInterstitialAd.show((Activity) context);
                    // This callback replaces the one set in onAdLoaded, so it has to clear the
                    // spent ad and reload the next one itself. The player opens when the ad is
                    // dismissed or fails to show.
                    mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        // Clearing the field as the ad appears keeps a second tap from showing the
                        // same, already used ad.
                        @Override
                        public void onAdShowedFullScreenContent() {
                            mInterstitialAd = null;
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // A failed show is treated like a dismissal, so the user still reaches
                            // the player and a fresh ad is requested.
                            onAdDismissedFullScreenContent();
                        }

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent();
                            // The replacement ad is requested before the player starts, so it can
                            // finish loading while the user is in the player.
                            loadInterstitialAd();
                            // Same e1/e2 routing as the no-ad branch below; a row with any other
                            // openIn value gets the ad but no player afterwards.
                            if (oneRow.getOpenIn().equalsIgnoreCase("e1")) {
                                Intent in = new Intent(context, Player_r.class);
                                in.putExtra("url", oneRow.getLink());
                                in.putExtra("userAgent", oneRow.userAgent);
                                in.putExtra("tokenEnable", oneRow.tokenEnable);
                                context.startActivity(in);
                            } else if (oneRow.getOpenIn().equalsIgnoreCase("e2")) {
                                Intent in = new Intent(context, Player_b.class);
                                in.putExtra("url", oneRow.getLink());
                                in.putExtra("userAgent", oneRow.userAgent);
                                in.putExtra("or", oneRow.Origin);
                                in.putExtra("re", oneRow.Referer);
                                in.putExtra("com", oneRow.cookie);
                                in.putExtra("other", oneRow.other);
                                in.putExtra("othername", oneRow.othername);
                                context.startActivity(in);

                            }
                        }
                    });
                } else {
                    // Reached before the first load finishes and after a failed load; the extras
                    // match the ones sent after an ad so both paths start the player identically.
                    Log.d("TAG", "The interstitial ad wasn't ready yet.");
                    if (oneRow.getOpenIn().equalsIgnoreCase("e1")) {
                        Intent in = new Intent(context, Player_r.class);
                        in.putExtra("url", oneRow.getLink());
                        in.putExtra("userAgent", oneRow.userAgent);
                        in.putExtra("tokenEnable", oneRow.tokenEnable);
                        context.startActivity(in);
                    } else if (oneRow.getOpenIn().equalsIgnoreCase("e2")) {
                        Intent in = new Intent(context, Player_b.class);
                        in.putExtra("url", oneRow.getLink());
                        in.putExtra("userAgent", oneRow.userAgent);
                        in.putExtra("or", oneRow.Origin);
                        in.putExtra("re", oneRow.Referer);
                        in.putExtra("com", oneRow.cookie);
                        in.putExtra("other", oneRow.other);
                        in.putExtra("othername", oneRow.othername);
                        context.startActivity(in);

                    }
                }
            }
        });
    }

    /**
     * Clears and refills the list object passed to the constructor, so the caller's list changes
     * too; notifyDataSetChanged then rebinds every visible row.
     */
    public void setData(List<Channel_Model> lists) {
        list.clear();
        list.addAll(lists);
        notifyDataSetChanged();
    }

    /**
     * Each call builds a fresh AdRequest and reads the unit ID anew, so a changed ID in
     * SessionManager takes effect on the next load.
     */
    private void loadInterstitialAd() {
        sessionManager = new SessionManager(context);
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(context, sessionManager.getInterstitial(), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;
                        Log.i("TAG", "onAdLoaded");
                        // These handlers apply only until a tap installs its own callback on the
                        // same ad, which also takes over the reload after dismissal.
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                Log.d("TAG", "The ad was dismissed.");
                                loadInterstitialAd();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                Log.d("TAG", "The ad failed to show.");
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                // Make sure to set your mInterstitialAd reference to null so you don't
                                // show it a second time.
                                mInterstitialAd = null;
                                Log.d("TAG", "The ad was shown.");
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error
                        Log.i("TAG", loadAdError.getMessage());
                        // Nothing here retries, so after a failed load every tap opens the player
                        // directly until some later dismissal starts another load.
                        mInterstitialAd = null;
                    }
                });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Static, so the holder keeps no reference to the adapter; it only caches the five views found
     * once per inflated row.
     */
    public static class CardViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView time;
        TextView date;
        ImageView imageView;
        RelativeLayout rowid;

        public CardViewHolder(View v) {
            super(v);
            name = v.findViewById(R.id.titlematch);
            time = v.findViewById(R.id.match_time);
            date = v.findViewById(R.id.match_date);
            imageView = v.findViewById(R.id.matchImage);
            rowid = v.findViewById(R.id.clickid);

        }
    }
}
