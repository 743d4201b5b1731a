/*
 * Shows the images saved in the app's folder on external storage as a two-column grid and opens a
 * share screen for the tapped image. onCreate inflates the layout, and initView then wires the
 * banner ad, the back button and the grid, filling the path list before building the adapter over
 * it. A tap stores the chosen file in the static Utility.shareFile and starts ShareImageActivity.
 * When that screen returns, the list and adapter are rebuilt so the grid matches the folder's
 * current contents.
 */
package com.briledor.treephotoframes.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.briledor.treephotoframes.ItemClickSupport.ItemClickSupport;
import com.briledor.treephotoframes.R;
import com.briledor.treephotoframes.adapter.AlbumAdapter;
import com.briledor.treephotoframes.utilitys.Utility;

import java.io.File;
import java.util.ArrayList;

public class AlbumActivity extends AppCompatActivity {
    RecyclerView recy_album;
    /**
     * Full paths from fetchImage; grid positions index straight into this list, both in the
     * adapter and in the click listener.
     */
    ArrayList<String> arrayList = new ArrayList<>();
    String imageSavePath = Environment.getExternalStorageDirectory().getPath() + Utility.DIRECTORY_PATH;
    ImageView img_back;

    RelativeLayout rl_ads;
    @Override

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.album_layout_);

        initView();
    }

    private void initView() {
         rl_ads = (RelativeLayout) findViewById(R.id.rl_ads);

        // The banner is requested only when a network is available; otherwise rl_ads is left as
        // inflated.
        if (Utility.isNetworkAvailable(getApplicationContext())) {
            Utility.bannerAds(getApplicationContext(), rl_ads);
        }
        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        recy_album = (RecyclerView) findViewById(R.id.recy_album);
        // fetchImage must run first, because loadAdapter hands the adapter arrayList as it stands
        // at that moment.
        fetchImage();
        loadAdapter();
    }

    private void loadAdapter() {
        // A fresh adapter and layout manager are built on every call, since loadAdapter also runs
        // after returning from the share screen.
        AlbumAdapter adapter = new AlbumAdapter(getApplicationContext(), arrayList);
        GridLayoutManager manager = new GridLayoutManager(getApplicationContext(), 2, GridLayoutManager.VERTICAL, false);
        recy_album.setLayoutManager(manager);
        recy_album.setItemAnimator(new DefaultItemAnimator());
        recy_album.setAdapter(adapter);
        ItemClickSupport.addTo(recy_album).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {

            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                // The chosen file reaches the next screen through the static Utility.shareFile,
                // not the Intent, which carries no extras; position 3 selects the fourth path.
                Utility.shareFile= new File(arrayList.get(position));
                if (Utility.isNetworkAvailable(getApplicationContext())){
                    startActivityForResult(new Intent(getApplicationContext(),ShareImageActivity.class),100);
                }
                else {
                    startActivityForResult(new Intent(getApplicationContext(),ShareImageActivity.class),100);

                }

            }
        });
    }

    private void fetchImage() {
        // Clearing first keeps a reload from duplicating every entry.
        arrayList.clear();
        File sdcard = Environment.getExternalStorageDirectory();
        String path=sdcard.getAbsolutePath() + "/"+ getString(R.string.app_name);
        File folder = new File(path);
        // File.list returns null when the folder is missing or is not a directory, which the check
        // below turns into an empty grid.
        String[] allFile = folder.list();
        if (allFile != null && allFile.length > 0) {
            for (int i = 0; i < allFile.length; i++) {
                // Each entry is joined to the folder path with no filter on type, so a file
                // "a.jpg" becomes "<folder>/a.jpg" and subfolders are listed too.
                String url = folder + "/" + allFile[i];
                arrayList.add(url);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        fetchImage();
        loadAdapter();
    }
}
