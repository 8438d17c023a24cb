/*
 * Binds Home_Model rows to layout_item cards, loading each row's image with Picasso and showing
 * its name, and routes a tap on the card by the row's fields. Rows of type "chn" open
 * Channels_List and rows of type "sub" open Category_list, both with id, name and a fixed node
 * value. Any other row is routed by openIn to an ACTION_VIEW of its link ("lnk"), Player_r ("e1")
 * or Player_b ("e2"), and a row matching none of these ignores the tap.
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.altenex.football.studio.App_Acitvities.Category_list;
import com.altenex.football.studio.App_Acitvities.Channels_List;
import com.altenex.football.studio.App_Acitvities.Player_b;
import com.altenex.football.studio.App_Acitvities.Player_r;
import com.altenex.football.studio.R;
import com.altenex.football.studio.models.Home_Model;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class Main_Adapter extends RecyclerView.Adapter<Main_Adapter.ViewHolder> {

    /**
     * Replaced by the constructor argument, so the adapter shares the caller's list object and
     * getItemCount reads its current size on each call.
     */
    List<Home_Model> list = new ArrayList<>();
    Context context;

    public Main_Adapter(List<Home_Model> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public Main_Adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Passing false leaves attaching the card to RecyclerView, which adds it to the parent
        // itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item, parent, false);
        return new Main_Adapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final Main_Adapter.ViewHolder holder, final int position) {
        // Declared final so the click listener set below captures this exact row; rebinding a
        // recycled holder replaces the listener with one for the new row.
        final Home_Model oneRow = list.get(position);
        Picasso.get().load(oneRow.getUrl()).placeholder(R.drawable.logo).into(holder.imageView);

        holder.name.setText(oneRow.getName());

        holder.eventrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both type checks run before any openIn check, so a "chn" or "sub" row is never
                // treated as a link or player row; type must be non-null for every row.
                if (oneRow.type.equalsIgnoreCase("chn")) {
                    Intent intent = new Intent(context, Channels_List.class);
                    intent.putExtra("id", oneRow.getId());
                    intent.putExtra("name", oneRow.getName());
                    // Unlike Category_Adapter, this launch of Channels_List sends no lastid and no
                    // islast extra.
                    intent.putExtra("node", "Xnight");
                    context.startActivity(intent);

                } else if (oneRow.type.equalsIgnoreCase("sub")) {
                    // A "sub" row opens Category_list with the same three extras that a "chn" row
                    // sends to Channels_List.
                    Intent intent = new Intent(context, Category_list.class);
                    intent.putExtra("id", oneRow.getId());
                    intent.putExtra("name", oneRow.getName());
                    intent.putExtra("node", "Xnight");
                    context.startActivity(intent);
                } else if (oneRow.getOpenIn().equalsIgnoreCase("lnk")) {
                    // startActivity throws when no app can handle the link's URI; the catch shows
                    // a short toast in place of a crash.
                    try {
                        Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(oneRow.getLink()));
                        context.startActivity(myIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(context, "Not found", Toast.LENGTH_SHORT).show();
                    }
                } else if (oneRow.getOpenIn().equalsIgnoreCase("e1")) {
                    Intent in = new Intent(context, Player_r.class);
                    in.putExtra("url", oneRow.getLink());
                    in.putExtra("userAgent", oneRow.userAgent);
                    in.putExtra("tokenEnable", oneRow.tokenEnable);
                    context.startActivity(in);
                } else if (oneRow.getOpenIn().equalsIgnoreCase("e2")) {
                    // The extra keys or, re and com must match the names Player_b reads, so
                    // renaming one here has to be mirrored there.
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
        // Logs the image URL on every bind, so a scrolled list logs the same URL many times.
        Log.d("adapter", "img url " + oneRow.getUrl());
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Caches the name text, image and clickable card found once per inflated card, so each bind
     * reuses them instead of searching the view tree again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView name;
        ImageView imageView;
        MaterialCardView eventrow;


        public ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.textView);
            imageView = view.findViewById(R.id.matches_bt);
            eventrow = view.findViewById(R.id.matches_click);

        }
    }
}
