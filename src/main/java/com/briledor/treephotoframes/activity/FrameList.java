/*
 * Shows tree frame thumbnails in a grid and starts the editor for the one tapped. onCreate starts
 * loading an interstitial ad, wires the back button, and fills two lists with the same 20 drawable
 * ids in the same order. It then places an expanding grid as the header of a ListView. A tap
 * writes group 2 and the tapped index into the static FrameGroupId and FrameId, then starts
 * ImageEditingMain for a result. Only RESULT_OK from the editor closes this screen as well.
 */
package com.briledor.treephotoframes.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.briledor.treephotoframes.R;
import com.briledor.treephotoframes.adapter.AdapterCustom;
import com.briledor.treephotoframes.utilitys.Utility;
import com.briledor.treephotoframes.views.ExpandableHeightGridView;

import java.util.ArrayList;

public class FrameList extends AppCompatActivity {
    /**
     * Static selection shared across activities; both fields are set on each grid tap just before
     * the editor starts.
     */
    public static int FrameGroupId;
    public static int FrameId;
    /**
     * Request code passed with the editor launch and matched in onActivityResult.
     */
    private static final int EDIT = 566;
    private InterstitialAd interstitial;
    private ListView listView;
    /**
     * Compared against R.id.ivBack in onAdClosed to decide whether closing the ad also closes this
     * screen.
     */
    private int id;
    private ExpandableHeightGridView expandableHeightGridView;
    private ExpandableHeightGridView expandableHeightGridView1;
    private ArrayList<Integer> listNone;

    /**
     * Public static list, replaced with a new 20-entry list each time onCreate runs, so it is
     * filled only after this activity has been created.
     */
    public static ArrayList<Integer> framelist2;
    public static ArrayList<Integer> framelist3;
    public static ArrayList<Integer> framelist8;
    public static ArrayList<String> results = new ArrayList<>();
    /**
     * Holds the same ids as framelist2 in the same order, so grid position i also names framelist2
     * entry i.
     */
    private ArrayList<Integer> framelistthumbtwo;

    ImageView ivBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_framelist);
        // The ad is loaded at creation, and the listener below loads another after each close so
        // one is ready for the next showing.
        interstitial = new InterstitialAd(FrameList.this);
        interstitial.setAdUnitId(Utility.str_full);

        // Begin loading your interstitial.
        interstitial.loadAd(new AdRequest.Builder().build());

        // Set the AdListener.

        interstitial.setAdListener(new AdListener() {


            @Override
            public void onAdClosed() {
                if (id == R.id.ivBack)
                    finish();
                requestNewInterstitial();
            }
        });
        listView = (ListView) findViewById(R.id.listView);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Order matters: 2 tree3 ids, 7 tree4, 7 tree5, 3 tree6 and 1 tree8 give positions 0 to
        // 19, matching the thumbnail list below.
        framelist2 = new ArrayList<Integer>();
        framelist2.add(R.drawable.tree3_1);
        framelist2.add(R.drawable.tree3_2);
        framelist2.add(R.drawable.tree4_1);
        framelist2.add(R.drawable.tree4_2);
        framelist2.add(R.drawable.tree4_3);
        framelist2.add(R.drawable.tree4_4);
        framelist2.add(R.drawable.tree4_5);
        framelist2.add(R.drawable.tree4_6);
        framelist2.add(R.drawable.tree4_7);

        framelist2.add(R.drawable.tree5_1);
        framelist2.add(R.drawable.tree5_2);
        framelist2.add(R.drawable.tree5_3);
        framelist2.add(R.drawable.tree5_5);
        framelist2.add(R.drawable.tree5_6);
        framelist2.add(R.drawable.tree5_7);
        framelist2.add(R.drawable.tree5_8);

        framelist2.add(R.drawable.tree6_1);
        framelist2.add(R.drawable.tree6_2);
        framelist2.add(R.drawable.tree6_3);

        framelist2.add(R.drawable.tree8_1);
        framelistthumbtwo = new ArrayList<Integer>();
        framelistthumbtwo.add(R.drawable.tree3_1);
        framelistthumbtwo.add(R.drawable.tree3_2);
        framelistthumbtwo.add(R.drawable.tree4_1);
        framelistthumbtwo.add(R.drawable.tree4_2);
        framelistthumbtwo.add(R.drawable.tree4_3);
        framelistthumbtwo.add(R.drawable.tree4_4);
        framelistthumbtwo.add(R.drawable.tree4_5);
        framelistthumbtwo.add(R.drawable.tree4_6);
        framelistthumbtwo.add(R.drawable.tree4_7);
        framelistthumbtwo.add(R.drawable.tree5_1);
        framelistthumbtwo.add(R.drawable.tree5_2);
        framelistthumbtwo.add(R.drawable.tree5_3);
        framelistthumbtwo.add(R.drawable.tree5_5);
        framelistthumbtwo.add(R.drawable.tree5_6);
        framelistthumbtwo.add(R.drawable.tree5_7);
        framelistthumbtwo.add(R.drawable.tree5_8);
        framelistthumbtwo.add(R.drawable.tree6_1);
        framelistthumbtwo.add(R.drawable.tree6_2);
        framelistthumbtwo.add(R.drawable.tree6_3);
        framelistthumbtwo.add(R.drawable.tree8_1);


        // The header is added before setAdapter, which ListView required on older platform
        // versions.
        View myInflatedView = getLayoutInflater().inflate(R.layout.gridview, null);
        listView.addHeaderView(myInflatedView);
        expandableHeightGridView = (ExpandableHeightGridView) myInflatedView.findViewById(R.id.gridFrameList);
        expandableHeightGridView.setExpanded(true);
        expandableHeightGridView.setAdapter(new AdapterCustom(FrameList.this, R.layout.griditems, R.id.imageView, framelistthumbtwo));

        expandableHeightGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long l) {
                // Group 2 together with index i identifies the frame; tapping the third thumbnail
                // (tree4_1) sets FrameId 2.
                FrameList.FrameGroupId = 2;
                FrameList.FrameId = i;
                startActivityForResult(new Intent(FrameList.this, ImageEditingMain.class), EDIT);
            }
        });

        // listNone stays empty, so both adapters below show no items and the ListView's only
        // visible row is the header grid.
        listNone = new ArrayList<Integer>();
        View view = getLayoutInflater().inflate(R.layout.framelist_griditems, null);
        expandableHeightGridView1 = (ExpandableHeightGridView) view.findViewById(R.id.Framegrid4);
        expandableHeightGridView1.setExpanded(true);

        AdapterCustom adapterCustom = new AdapterCustom(FrameList.this, R.layout.griditems, R.id.imageView, listNone);
        AdapterCustom adapterCustom1 = new AdapterCustom(FrameList.this, R.layout.griditems, R.id.imageView, listNone);
        expandableHeightGridView1.setAdapter(adapterCustom);
        // The ListView is given an adapter so that its header is displayed, even though the list
        // itself has no rows.
        listView.setAdapter(adapterCustom1);

        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.rl_ads);
        if (Utility.isNetworkAvailable(getApplicationContext())) {
            Utility.bannerAds(getApplicationContext(), relativeLayout);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result other than RESULT_OK, such as a cancel, leaves the frame list on screen.
        if (requestCode == EDIT) {
            if (resultCode == RESULT_OK) {
                finish();
            }
        }
    }

    /**
     * Builds a fresh request each time, reloading the interstitial after it has been closed.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();

        interstitial.loadAd(adRequest);
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
