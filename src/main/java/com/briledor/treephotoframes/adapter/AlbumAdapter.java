/*
 * RecyclerView adapter for the album grid: each cell is an album_item layout whose iv_album view
 * Picasso fills from the file path at that position. The list is held by reference, so whoever
 * changes it must notify the adapter; the item count is always its current size.
 */
package com.briledor.treephotoframes.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.briledor.treephotoframes.R;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

/**
 * A grid cell per saved picture, the picture loaded from its path.
 */
public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.ViewHolder> {
    private Context context;
    private ArrayList<String> paths;

    public AlbumAdapter(Context context, ArrayList<String> paths) {
        this.context = context;
        this.paths = paths;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.album_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // fit() waits until the cell is measured and decodes the file at that size; centerCrop()
        // then fills the cell, cutting off the longer side.
        Picasso.with(context).load(new File(paths.get(position))).fit().centerCrop().into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        ViewHolder(View itemView) {
            super(itemView);
            // Looked up once per holder, so binding needs no view search.
            imageView = (ImageView) itemView.findViewById(R.id.iv_album);
        }
    }
}
