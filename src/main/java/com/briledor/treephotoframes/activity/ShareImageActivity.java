/*
 * Shows the picture in Utility.shareFile and offers to send it. The share button builds an image
 * send intent with the file as its stream and lets the user pick the target app from a chooser.
 */
package com.briledor.treephotoframes.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.briledor.treephotoframes.R;
import com.briledor.treephotoframes.utilitys.Utility;
import com.squareup.picasso.Picasso;

public class ShareImageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        // Leaving answers OK: the collage editor passes it on so the frame list closes, and the
        // album scans its folder again.
        setResult(RESULT_OK);
        ImageView ivShare = (ImageView) findViewById(R.id.iv_share);
        // Utility.shareFile must be set before this screen starts; Picasso loads it off the main
        // thread and fills the view when it is ready.
        Picasso.with(this).load(Utility.shareFile).into(ivShare);
        findViewById(R.id.btn_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/jpeg");
                share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(Utility.shareFile));
                // Through the chooser the user picks a target each time, even if a default app for
                // sending images is set.
                startActivity(Intent.createChooser(share, getString(R.string.share)));
            }
        });
    }
}
