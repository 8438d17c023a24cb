/*
 * Binds a list of Home_Model rows to league_list_item views, loading each row's image with Picasso
 * and showing its name, and turns a tap on a row into an activity launch chosen by that row's
 * fields. A row whose type equals card ("chn", any case) opens Channels_List; any other row is
 * routed by its openIn value to Player_r ("e1"), Player_b ("e2") or a system ACTION_VIEW of its
 * link ("lnk"). A row matching none of these does nothing when tapped.
 */
package com.altenex.football.studio.App_Adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.altenex.football.studio.App_Acitvities.Channels_List;
import com.altenex.football.studio.App_Acitvities.Player_b;
import com.altenex.football.studio.App_Acitvities.Player_r;
import com.altenex.football.studio.R;
import com.altenex.football.studio.models.Home_Model;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class Category_Adapter extends RecyclerView.Adapter<Category_Adapter.ViewHolder> {

    /**
     * The empty ArrayList is replaced in the constructor, so the adapter works on the caller's own
     * list object, not a copy.
     */
    List<Home_Model> list = new ArrayList<>();
    Context context;
    /**
     * Compared case-insensitively with each row's type, so "CHN" and "chn" both count as a channel
     * row.
     */
    String card = "chn";

    public Category_Adapter(List<Home_Model> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public Category_Adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Passing false lets RecyclerView attach the row itself; attaching here as well would add
        // the view to the parent twice.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.league_list_item, parent, false);
        return new Category_Adapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final Category_Adapter.ViewHolder holder, final int position) {
        // oneRow is final so the click listener below captures this row; the listener is set again
        // on every bind, so a recycled holder never keeps an old row's target.
        final Home_Model oneRow = list.get(position);


        Picasso.get().load(oneRow.getUrl()).placeholder(R.drawable.logo).into(holder.imageView);

        holder.name.setText(oneRow.getName());

        holder.eventrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // type is checked before openIn, so a matching row never reaches the openIn
                // branches; type must be non-null, and openIn must be non-null for any row that
                // fails this test.
                if (oneRow.type.equalsIgnoreCase(card)) {

                    Intent intent = new Intent(context, Channels_List.class);
                    intent.putExtra("id", oneRow.getId());
                    intent.putExtra("name", oneRow.getName());
                    // Unlike the launch in Main_Adapter, this one also sends the row's lastid and
                    // islast = true alongside the fixed node value.
                    intent.putExtra("node", "Xnight");
                    intent.putExtra("lastid", oneRow.lastid);
                    intent.putExtra("islast", true);
                    context.startActivity(intent);
                } else if (oneRow.getOpenIn().equalsIgnoreCase("e1")) {
                    Intent in = new Intent(context, Player_r.class);
                    in.putExtra("url", oneRow.getLink());
                    in.putExtra("userAgent", oneRow.userAgent);
                    in.putExtra("tokenEnable", oneRow.tokenEnable);
                    context.startActivity(in);
                } else if (oneRow.getOpenIn().equalsIgnoreCase("e2")) {
                    // Player_b reads these extras under the short keys or, re and com, so any
                    // change to a key here must match the receiving activity.
                    Intent in = new Intent(context, Player_b.class);
                    in.putExtra("url", oneRow.getLink());
                    in.putExtra("userAgent", oneRow.userAgent);
                    in.putExtra("or", oneRow.Origin);
                    in.putExtra("re", oneRow.Referer);
                    in.putExtra("com", oneRow.cookie);
                    in.putExtra("other", oneRow.other);
                    in.putExtra("othername", oneRow.othername);
                    context.startActivity(in);
                } else if (oneRow.getOpenIn().equalsIgnoreCase("lnk")) {
                    // startActivity throws when no installed app can handle the link's URI; the
                    // catch turns that into a short toast instead of a crash.
                    try {
                        Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(oneRow.getLink()));
                        context.startActivity(myIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(context, "Not found", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        // Logs the image URL once per bind, including each time a recycled row is rebound.
        Log.d("adapter", "img url " + oneRow.getUrl());
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Caches the three views found once per inflated row so each bind reuses them instead of
     * calling findViewById again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView name;
        ImageView imageView;
        LinearLayout eventrow;

        public ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.leaguetext);
            imageView = view.findViewById(R.id.leagueImage);
            eventrow = view.findViewById(R.id.leagueclick);

        }
    }
}
