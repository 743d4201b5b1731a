/*
 * Runs a photo-editing screen that loads the image named by ImageEditingMain.selected_uri into
 * image_org. The user can apply colour effects from Effects, rotate, mirror, replace the photo
 * from the gallery, and add image stickers and rendered text stickers as children of framellMain.
 * Saving captures framellMain, trims its transparent margins, writes a timestamped JPEG and hands
 * the path back through ImageEditingMain's static fields before finishing with RESULT_OK. If an
 * interstitial ad is loaded, saving waits until it closes, and the id field tells the ad callback
 * that save was requested. At most one image sticker and one text sticker are tracked as the
 * current edit target.
 */
package com.briledor.treephotoframes.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.briledor.treephotoframes.R;
import com.briledor.treephotoframes.adapter.AdapterSticker;
import com.briledor.treephotoframes.adapter.FontStyleAdapter;
import com.briledor.treephotoframes.utilitys.Effects;
import com.briledor.treephotoframes.utilitys.Utility;
import com.briledor.treephotoframes.utilitys.Utils;
import com.briledor.treephotoframes.views.AdapterFrame;
import com.briledor.treephotoframes.views.CustomStckerTextView;
import com.briledor.treephotoframes.views.HorizontalListView;
import com.briledor.treephotoframes.views.SquareImageView;
import com.briledor.treephotoframes.views.StickerView;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * A single onClick dispatches on view id for the toolbar, the effect thumbnails and the frame
 * container, so every clickable view bound here must have an id handled in that switch.
 */
public class ImageEditingSecond extends AppCompatActivity implements View.OnClickListener {
    final Context context = this;
    private AdapterSticker stickerAdapter;
    /**
     * Asset file names for the text font picker; a grid position indexes straight into this array,
     * so the order here is the order shown by FontStyleAdapter.
     */
    String[] fonts = {"font1.ttf", "font2.ttf", "font3.ttf", "font4.TTF", "font5.ttf", "font6.TTF", "font9.ttf", "font11.ttf", "font12.ttf", "font14.TTF", "font16.TTF", "font17.ttf", "font20.ttf"};
    InputMethodManager inputmethodmanager;
    Bitmap bitmap;
    LinearLayout linearGallery;
    ImageView ivKeyboard, ivFontstyle, ivColor, ivDone;
    GridView gridviewFontlist;
    GridView gridviewColorlist;
    /**
     * Records the last action that wants to run after the interstitial closes; it is set only in
     * the save branch, and onAdClosed compares it with R.id.save.
     */
    private int id;
    FrameLayout framellMain;
    private EditText edittext;
    private Dialog dialog;
    private LinearLayout linearText, linearOverView,
            linearSticker, linearEffect_list;
    private ArrayList<Integer> stickerlist;
    private Typeface typeface;
    private LinearLayout linearColorlist, linearFontlist;
    private FrameLayout fl_Sticker;
    private boolean isBrightness = false;
    private boolean isFilterOpen = false;
    /**
     * Toggled by overViewList: true while the effect/frame detail panel is open, so the next call
     * closes it.
     */
    private boolean isFrm = false;
    /**
     * When true, a frame pick goes to squareImageViewLight instead of ivFrame; onClick resets it
     * to false on every click.
     */
    private boolean isLight = false;
    private int initColor;
    /**
     * Colour used for new text stickers; it starts opaque white and is replaced by the last
     * palette pick, and it persists between text dialogs.
     */
    private int pickColor = Color.WHITE;
    private SquareImageView squareImageViewLight;
    /**
     * Text alignment state for the text dialog, cycling through 0, 1 and 2; as a field it keeps
     * its value when the dialog is reopened.
     */
    private int alignment = 0;
    private ImageView image_org, ivEffect_original, ivEffect1, ivEffect2, ivEffect3, ivEffect4, ivEffect5, ivEffect6, ivEffect7, ivEffect8, ivEffect9, ivEffect10, ivEffect11, ivEffect12, ivEffect13, ivEffect14, ivEffect15, ivEffect16, ivEffect17, ivEffect18, ivEffect19, ivEffect20, ivEffect21, ivEffect22, ivFrame, ivSave, ivBack, ivGravity;
    private LinearLayout linearDetail, linearRotate;
    /**
     * Request code for the gallery pick; onActivityResult accepts a result only when this value
     * comes back.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    private StickerView stickerView;
    private CustomStckerTextView customStckerTextView;
    /**
     * frameList holds the frame resources applied on click and frameThumblist the thumbnails
     * shown; a thumbnail's position is used to index frameList, so both must stay the same length
     * and order.
     */
    private ArrayList<Integer> frameList, frameThumblist;
    private BaseAdapter frameBaseAdapter;
    private HorizontalListView horizontalListViewFrame;
    float dx = 0, dy = 0;
    private InterstitialAd interstitial;
    private ProgressDialog progressDialog;
    /**
     * True means the photo is not mirrored; each flip click inverts it.
     */
    private boolean flagForFlip = true;
    private LinearLayout linearFlip;
    /**
     * Absolute path of the most recently saved JPEG, set by saveImage and copied into
     * ImageEditingMain.selected_uri after a save.
     */
    public static String url_shareImage;
    /**
     * Holds the full, untrimmed capture of framellMain from the last save, before transparent
     * margins are cut off.
     */
    public static Bitmap finalEditeBitmap;
    public static Bitmap bitmap1;
    public static Canvas canvas;
    /**
     * Last rendered and cropped text image, created when the text dialog's Done button is pressed.
     */
    public static Bitmap textBitmap;
    public float[] mainMatrix = {1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0};
    /**
     * Width and height in pixels of each colour swatch in the text colour grid.
     */
    private static int columnWidth = 80;
    /**
     * Rotation step 1 to 4; step n means the next click rotates to n × 90 degrees, so after a
     * click the photo sits at 90, 180, 270 or 360 degrees.
     */
    private int rotate = 1;
    /**
     * views holds image stickers and stickers holds text stickers, each in the order their onTop
     * callbacks rearrange; deleting a sticker removes it from its list and from framellMain.
     */
    private ArrayList<View> views, stickers = new ArrayList<View>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initColor = getResources().getColor(R.color.white);
        setContentView(R.layout.imageedit_second);
        views = new ArrayList<View>();
        // The first ad is requested during creation so it has time to load before the user presses
        // save; if it is not loaded by then, saving runs at once instead.
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(Utility.str_full);
        interstitial.loadAd(new AdRequest.Builder().build());
        interstitial.setAdListener(new AdListener() {
            public CustomStckerTextView mCurrentTextView;
            public CustomStckerTextView mCurrentView;

            // Fires after a shown ad is dismissed; only a save request continues into capture and
            // writing, and every close loads a fresh ad afterwards.
            public void onAdClosed() {
                if (id == R.id.save) {
                    if (mCurrentTextView != null) {
                        mCurrentTextView.setInEdit(false);
                    }

                    if (mCurrentView != null) {
                        mCurrentView.setInEdit(false);
                    }

                    // A blocking progress dialog covers the work, which runs off the main thread
                    // because trimming reads the capture pixel by pixel.
                    progressDialog = ProgressDialog.show(ImageEditingSecond.this, "", "Loading...");
                    Thread thread = new Thread() {
                        private CustomStckerTextView currentTextView;
                        private StickerView currentView;

                        @Override
                        public void run() {
                            try {
                                if (currentTextView != null) {
                                    currentTextView.setInEdit(false);
                                }

                                if (currentView != null) {
                                    currentView.setInEdit(false);
                                }

                                // Order matters: the capture is written first so url_shareImage
                                // holds the new path before it is copied into ImageEditingMain,
                                // then the result is set and the activity finished.
                                saveImage(getMainFrameBitmap());
                                ImageEditingMain.changed = true;

                                ImageEditingMain.selected_uri = url_shareImage;
                                setResult(RESULT_OK);
                                finish();
                            } catch (Exception e) {
                                // Any failure from capture or writing, including the
                                // RuntimeException rethrown by saveImage, is logged here, and the
                                // progress dialog is still dismissed afterwards.
                                Log.e("tag", e.getMessage());
                            }
                            progressDialog.dismiss();
                        }
                    };
                    thread.start();
                }
                // An interstitial is shown only once, so a new one is requested every time one
                // closes, whether or not a save followed.
                requestNewInterstitial();
            }
        });
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setOnClickListener(this);
        ivSave = (ImageView) findViewById(R.id.save);
        ivSave.setOnClickListener(this);
        linearDetail = (LinearLayout) findViewById(R.id.linearLyDetails);
        linearDetail.setVisibility(View.GONE);
        linearEffect_list = (LinearLayout) findViewById(R.id.linearEffect_list);
        linearEffect_list.setVisibility(View.GONE);
        linearOverView = (LinearLayout) findViewById(R.id.ll_Effects);
        linearOverView.setOnClickListener(this);
        linearText = (LinearLayout) findViewById(R.id.ll_text);
        linearText.setOnClickListener(this);
        linearGallery = (LinearLayout) findViewById(R.id.ll_gallery);
        linearGallery.setOnClickListener(this);
        framellMain = (FrameLayout) findViewById(R.id.FrameLayout);
        framellMain.setOnClickListener(this);
        linearSticker = (LinearLayout) findViewById(R.id.linearStickers);
        linearSticker.setOnClickListener(this);
        linearRotate = (LinearLayout) findViewById(R.id.ll_Rotate);
        linearRotate.setOnClickListener(this);

        linearFlip = (LinearLayout) findViewById(R.id.linearFlip);
        linearFlip.setOnClickListener(this);
        horizontalListViewFrame = (HorizontalListView) findViewById(R.id.hList_Frame);
        image_org = (ImageView) findViewById(R.id.org_Img);
        // The starting photo comes from the URI the previous screen left in
        // ImageEditingMain.selected_uri.
        ImageEditingMain.loadImage(this, ImageEditingMain.selected_uri, image_org);
        fl_Sticker = (FrameLayout) findViewById(R.id.frameLayout_Sticker);
        ivFrame = (ImageView) findViewById(R.id.ivFrame);

        // A tapped thumbnail's position selects the frame resource from frameList, drawn over the
        // photo by ivFrame unless isLight is set.
        horizontalListViewFrame.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (isLight) {
                    squareImageViewLight.setImageResource(frameList.get(position));
                } else {
                    ivFrame.setImageResource(frameList.get(position));
                }

            }
        });
        // setFrame fills the frame strip, then overViewList runs with isFrm still false, so the
        // detail panel opens with the frame list as soon as the screen appears.
        setFrame();
        overViewList();


        BindEffects();
        // Makes sure the app-named folder exists before any save writes into it.
        Utils.createDirIfNotExists(getString(R.string.app_name));
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Clears the static FrameList.results on every back press, the same way the back button in
        // the toolbar does.
        FrameList.results = null;

    }

    /**
     * Rebuilds both frame lists and attaches a fresh AdapterFrame over the thumbnails; it runs at
     * start and each time the panel opens.
     */
    private void setFrame() {
        setArraylistForFrm();

        frameBaseAdapter = new AdapterFrame(this, frameThumblist);
        horizontalListViewFrame.setAdapter(frameBaseAdapter);

    }

    /**
     * Shows the detail panel and, over 300 ms, moves its vertical offset from linearOverView's Y
     * plus 70 pixels to linearOverView's Y, giving a short upward slide; fillAfter keeps the final
     * offset once the animation ends.
     */
    void openDetail() {
        linearDetail.setVisibility(View.VISIBLE);
        TranslateAnimation animate = new TranslateAnimation(0,
                0,
                linearOverView.getY() + 70,
                linearOverView.getY());

        animate.setDuration(300);
        animate.setFillAfter(true);
        linearDetail.startAnimation(animate);
    }

    /**
     * Toggles the detail panel with isFrm as the state: when open it slides down and hides, when
     * closed it clears the other panel flags, rebuilds frames and slides up.
     */
    void overViewList() {

        if (isFrm) {
            isFrm = false;

            linearDetail.setVisibility(View.VISIBLE);
            // Slides the panel down by its own height from linearOverView's Y over 300 ms;
            // visibility is only switched off at the end so the slide stays visible.
            TranslateAnimation animate = new TranslateAnimation(
                    0,
                    0,
                    linearOverView.getY(),
                    linearOverView.getY() + linearDetail.getHeight());
            animate.setDuration(300);
            animate.setFillAfter(true);
            linearDetail.startAnimation(animate);

            animate.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {

                    // Hiding both panels once the slide-out finishes keeps the off-screen panel
                    // from intercepting touches while still drawn at its final offset.
                    linearDetail.setVisibility(View.GONE);
                    linearEffect_list.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        } else {
            // Opening clears isFilterOpen and isBrightness so only the frame mode counts as
            // active.
            isFrm = true;
            isFilterOpen = false;
            isBrightness = false;
            setFrame();
            horizontalListViewFrame.setVisibility(View.VISIBLE);
            linearEffect_list.setVisibility(View.VISIBLE);
            openDetail();
        }
    }


    /**
     * Both lists are recreated empty on every call, so frames are never appended on top of a
     * previous fill.
     */
    private void setArraylistForFrm() {
        frameList = new ArrayList<Integer>();
        frameThumblist = new ArrayList<Integer>();


    }

    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View v) {
        // Reset first so any click, including one that opens a panel, returns frame picks to
        // ivFrame.
        isLight = false;
        switch (v.getId()) {
            case R.id.ivBack:
                FrameList.results = null;
                finish();
                break;
            case R.id.ll_Effects:
                overViewList();

                break;
            // Every effect case applies the same Effects method to image_org that BindEffects used
            // on the matching thumbnail, so the tapped preview and the result match.
            case R.id.effect_original:
                Effects.applyEffectNone(image_org);
                break;

            case R.id.effect1:
                Effects.applyEffect1(image_org);
                break;
            case R.id.effect2:
                Effects.applyEffect2(image_org);
                break;

            case R.id.effect3:
                Effects.applyEffect3(image_org);
                break;

            case R.id.effect4:
                Effects.applyEffect4(image_org);
                break;

            case R.id.effect5:
                Effects.applyEffect5(image_org);
                break;

            case R.id.effect6:
                Effects.applyEffect6(image_org);
                break;

            case R.id.effect7:
                Effects.applyEffect7(image_org);
                break;

            case R.id.effect8:
                Effects.applyEffect8(image_org);
                break;

            case R.id.effect9:
                Effects.applyEffect9(image_org);
                break;
            case R.id.effect10:
                Effects.applyEffect10(image_org);
                break;
            case R.id.effect11:
                Effects.applyEffect11(image_org);
                break;

            case R.id.effect12:
                Effects.applyEffect12(image_org);
                break;

            case R.id.effect13:
                Effects.applyEffect13(image_org);
                break;

            case R.id.effect14:
                Effects.applyEffect14(image_org);
                break;

            case R.id.effect15:
                Effects.applyEffect15(image_org);
                break;

            case R.id.effect16:
                Effects.applyEffect16(image_org);
                break;
            case R.id.effect17:
                Effects.applyEffect17(image_org);
                break;
            case R.id.effect18:
                Effects.applyEffect18(image_org);
                break;
            case R.id.effect19:
                Effects.applyEffect19(image_org);
                break;

            case R.id.effect20:
                Effects.applyEffect20(image_org);
                break;

            case R.id.effect21:
                Effects.applyEffect21(image_org);
                break;

            case R.id.effect22:
                Effects.applyEffect22(image_org);
                break;
            case R.id.ll_gallery:
                // From Android 6.0 the storage read permission is checked at run time; when it is
                // not granted, the request is made with code 2 and the gallery is not opened in
                // this click.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if ((checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
                        openGallery();
                    } else if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 2);
                    }
                } else {
                    openGallery();
                }

                break;

            case R.id.linearStickers:
                showStickerDialog();
                break;


            case R.id.ll_Rotate:
                // Rotation is absolute, not added: each click sets 90, 180, 270 and then 360
                // degrees, which looks the same as the unrotated photo, and rotate steps 1 → 2 → 3
                // → 4 → 1.
                if (rotate == 1) {
                    image_org.setRotation(90);
                    rotate = 2;
                } else if (rotate == 2) {
                    image_org.setRotation(180);
                    rotate = 3;
                } else if (rotate == 3) {
                    image_org.setRotation(270);
                    rotate = 4;
                } else if (rotate == 4) {
                    image_org.setRotation(360);
                    rotate = 1;
                }

                break;

            case R.id.linearFlip:
                // Rotating 180 degrees around the Y axis mirrors the photo left to right; setting
                // 360 returns it to the normal view.
                if (flagForFlip) {
                    image_org.setRotationY(180);
                    flagForFlip = false;
                } else {
                    image_org.setRotationY(360);
                    flagForFlip = true;
                }

                break;


            case R.id.save:
                // Both current stickers leave edit mode before the capture, so the saved image
                // shows them as they look when not being edited.
                if (customStckerTextView != null) {
                    customStckerTextView.setInEdit(false);
                }

                if (stickerView != null) {
                    stickerView.setInEdit(false);
                }
                // Stored so onAdClosed knows the ad was shown for a save and must continue with
                // it.
                id = R.id.save;
                // With a loaded ad the save is deferred until onAdClosed; otherwise the same
                // capture, write and finish sequence starts here at once.
                if (interstitial != null && interstitial.isLoaded()) {
                    interstitial.show();
                } else {
                    progressDialog = ProgressDialog.show(this, "", "Loading...");
                    Thread thread = new Thread() {
                        private CustomStckerTextView currentTextView;
                        private StickerView currentView;

                        @Override
                        public void run() {
                            try {
                                saveImage(getMainFrameBitmap());
                                ImageEditingMain.changed = true;

                                ImageEditingMain.selected_uri = url_shareImage;
                                setResult(RESULT_OK);
                                finish();
                            } catch (Exception e) {
                                Log.e("tag", e.getMessage());
                            }
                            progressDialog.dismiss();
                        }
                    };
                    thread.start();
                }


                break;
            case R.id.ll_text:
                selecttext();
                break;


            // Tapping the bare frame area takes both current stickers out of edit mode without
            // changing which ones are current.
            case R.id.FrameLayout:
                if (customStckerTextView != null) {
                    customStckerTextView.setInEdit(false);
                }

                if (stickerView != null) {
                    stickerView.setInEdit(false);
                }
                break;

        }
    }


    /**
     * Picks an image from the shared media store; the choice comes back in onActivityResult under
     * RESULT_LOAD_IMAGE.
     */
    private void openGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, RESULT_LOAD_IMAGE);
    }

    /**
     * Captures framellMain with its photo, frame and stickers as drawn now, then cuts the result
     * down to the smallest rectangle holding every non-transparent pixel.
     */
    private Bitmap getMainFrameBitmap() {

        // The drawing cache is enabled only long enough to copy it into bitmapCrop, then disabled.
        framellMain.setDrawingCacheEnabled(true);
        Bitmap bitmapCrop = Bitmap.createBitmap(framellMain.getDrawingCache());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            bitmapCrop.setConfig(Bitmap.Config.ARGB_8888);
        }
        framellMain.setDrawingCacheEnabled(false);
        // The untrimmed capture is kept in the static field before trimming begins.
        finalEditeBitmap = bitmapCrop;
        int imgHeight = bitmapCrop.getHeight();
        int imgWidth = bitmapCrop.getWidth();
        // Each limit starts at the full dimension; small limits track the first opaque column or
        // row, large limits the distance from the far edge to the last one.
        int smallYLimit = imgHeight, largeYLimit = imgHeight;
        int smallXLimit = imgWidth, largeXLimit = imgWidth;

        // Narrow the margins down to the outermost non-transparent pixels
        for (int i = 0; i < imgWidth; i++) {
            for (int j = 0; j < imgHeight; j++) {
                if (bitmapCrop.getPixel(i, j) != Color.TRANSPARENT) {
                    if (i < smallXLimit) {
                        smallXLimit = i;
                    }
                    if ((imgWidth - i) < largeXLimit) {
                        largeXLimit = imgWidth - i;
                    }
                    if (j < smallYLimit) {
                        smallYLimit = j;
                    }
                    if ((imgHeight - j) < largeYLimit) {
                        largeYLimit = imgHeight - j;
                    }
                }
            }
        }


        Log.d("Trimed bitmap", "left:" + smallXLimit + " right:" + largeXLimit
                + " top:" + smallYLimit + " bottom:" + largeYLimit);
        // Example: in a 100 × 50 capture with opaque pixels spanning x 10..89 and y 5..44, smallX
        // is 10, largeX is 100 − 89 = 11, so width is 100 − 10 − 11 + 1 = 80; likewise height is
        // 50 − 5 − 6 + 1 = 40. With no opaque pixels the width comes out negative and createBitmap
        // throws, which the saving thread catches.
        int _width = imgWidth - smallXLimit - largeXLimit + 1;
        int _height = imgHeight - smallYLimit - largeYLimit + 1;
        return Bitmap.createBitmap(bitmapCrop, smallXLimit, smallYLimit, _width, _height);
    }

    /**
     * Writes the bitmap as a JPEG in the app-named folder on external storage and records the
     * file's path in url_shareImage.
     */
    private void saveImage(Bitmap bitmap) {
        File dir = Environment.getExternalStorageDirectory();
        File mydir = new File(dir.getAbsolutePath() + "/" + getString(R.string.app_name));
        mydir.mkdirs();
        // The name is a timestamp such as yyyyMMdd_HHmmss.jpeg, precise to the second, so two
        // saves within the same second target the same file.
        String path = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpeg";
        File fileWithinMyDir = new File(mydir, path);
        fileWithinMyDir.renameTo(fileWithinMyDir);

        // The path is stored before writing, so it is set even if the write below fails.
        url_shareImage = dir.getAbsolutePath() + "/" + getString(R.string.app_name) + "/" + path;
        OutputStream out = null;

        try {
            out = new FileOutputStream(fileWithinMyDir);
            // Quality 100 is the highest JPEG setting that compress accepts.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            // The media-scanner broadcast asks the system to index the new file so gallery apps
            // can list it.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(fileWithinMyDir)));

        } catch (Exception e) {
            // Any I/O failure is rethrown unchecked, ending the save sequence before
            // ImageEditingMain is updated or the activity finishes.
            throw new RuntimeException(e);
        }
    }

    /**
     * Binds the original and all 22 effect thumbnails to onClick, then previews each effect on its
     * own thumbnail.
     */
    private void BindEffects() {
        ivEffect_original = (ImageView) findViewById(R.id.effect_original);
        ivEffect_original.setOnClickListener(this);

        ivEffect1 = (ImageView) findViewById(R.id.effect1);
        ivEffect1.setOnClickListener(this);

        ivEffect2 = (ImageView) findViewById(R.id.effect2);
        ivEffect2.setOnClickListener(this);

        ivEffect3 = (ImageView) findViewById(R.id.effect3);
        ivEffect3.setOnClickListener(this);

        ivEffect4 = (ImageView) findViewById(R.id.effect4);
        ivEffect4.setOnClickListener(this);

        ivEffect5 = (ImageView) findViewById(R.id.effect5);
        ivEffect5.setOnClickListener(this);

        ivEffect6 = (ImageView) findViewById(R.id.effect6);
        ivEffect6.setOnClickListener(this);

        ivEffect7 = (ImageView) findViewById(R.id.effect7);
        ivEffect7.setOnClickListener(this);

        ivEffect8 = (ImageView) findViewById(R.id.effect8);
        ivEffect8.setOnClickListener(this);

        ivEffect9 = (ImageView) findViewById(R.id.effect9);
        ivEffect9.setOnClickListener(this);

        ivEffect10 = (ImageView) findViewById(R.id.effect10);
        ivEffect10.setOnClickListener(this);

        ivEffect11 = (ImageView) findViewById(R.id.effect11);
        ivEffect11.setOnClickListener(this);

        ivEffect12 = (ImageView) findViewById(R.id.effect12);
        ivEffect12.setOnClickListener(this);

        ivEffect13 = (ImageView) findViewById(R.id.effect13);
        ivEffect13.setOnClickListener(this);

        ivEffect14 = (ImageView) findViewById(R.id.effect14);
        ivEffect14.setOnClickListener(this);

        ivEffect15 = (ImageView) findViewById(R.id.effect15);
        ivEffect15.setOnClickListener(this);

        ivEffect16 = (ImageView) findViewById(R.id.effect16);
        ivEffect16.setOnClickListener(this);

        ivEffect17 = (ImageView) findViewById(R.id.effect17);
        ivEffect17.setOnClickListener(this);

        ivEffect18 = (ImageView) findViewById(R.id.effect18);
        ivEffect18.setOnClickListener(this);

        ivEffect19 = (ImageView) findViewById(R.id.effect19);
        ivEffect19.setOnClickListener(this);

        ivEffect20 = (ImageView) findViewById(R.id.effect20);
        ivEffect20.setOnClickListener(this);

        ivEffect21 = (ImageView) findViewById(R.id.effect21);
        ivEffect21.setOnClickListener(this);

        ivEffect22 = (ImageView) findViewById(R.id.effect22);
        ivEffect22.setOnClickListener(this);

        // Each thumbnail gets the same Effects call that onClick later applies to image_org, so
        // its image shows the effect it stands for.
        Effects.applyEffectNone(ivEffect_original);
        Effects.applyEffect1(ivEffect1);
        Effects.applyEffect2(ivEffect2);
        Effects.applyEffect3(ivEffect3);
        Effects.applyEffect4(ivEffect4);
        Effects.applyEffect5(ivEffect5);
        Effects.applyEffect6(ivEffect6);
        Effects.applyEffect7(ivEffect7);
        Effects.applyEffect8(ivEffect8);
        Effects.applyEffect9(ivEffect9);
        Effects.applyEffect10(ivEffect10);
        Effects.applyEffect11(ivEffect11);
        Effects.applyEffect12(ivEffect12);
        Effects.applyEffect13(ivEffect13);
        Effects.applyEffect14(ivEffect14);
        Effects.applyEffect15(ivEffect15);
        Effects.applyEffect16(ivEffect16);
        Effects.applyEffect17(ivEffect17);
        Effects.applyEffect18(ivEffect18);
        Effects.applyEffect19(ivEffect19);
        Effects.applyEffect20(ivEffect20);
        Effects.applyEffect21(ivEffect21);
        Effects.applyEffect22(ivEffect22);
    }

    /**
     * Creates an image sticker over the photo, registers its delete, edit and bring-to-front
     * callbacks, and makes it the current sticker.
     */
    private void addStickerView(int sticker) {
        final StickerView stickerView = new StickerView(this);
        stickerView.setImageResource(sticker);
        stickerView.setOperationListener(
                new StickerView.OperationListener() {
                    @Override
                    public void onDeleteClick() {
                        // Delete drops the sticker from both the tracking list and the view tree,
                        // so it no longer appears in a save.
                        views.remove(stickerView);
                        framellMain.removeView(stickerView);
                    }

                    @Override
                    public void onEdit(StickerView stickerViewtemp) {
                        if (customStckerTextView != null) {
                            customStckerTextView.setInEdit(false);
                        }
                        // this.stickerView is never null here, because setCurrentEdit has already
                        // run for the sticker that owns this listener.
                        ImageEditingSecond.this.stickerView.setInEdit(false);
                        ImageEditingSecond.this.stickerView = stickerViewtemp;
                        ImageEditingSecond.this.stickerView.setInEdit(true);
                    }

                    @Override
                    public void onTop(StickerView stickerView) {
                        // Moves the sticker to the end of views only; example: with views [a, b,
                        // c], onTop(a) gives [b, c, a], and a sticker already last is left in
                        // place.
                        int position = views.indexOf(stickerView);
                        if (position != views.size() - 1) {
                            StickerView stickerViewtemp = (StickerView) views.remove(position);
                            views.add(views.size(), stickerViewtemp);
                        }
                    }
                });
        // Every sticker fills the whole frame container and is also added to views before it
        // becomes the current one.
        framellMain.addView(stickerView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        views.add(stickerView);
        setCurrentEdit(stickerView);
    }

    /**
     * Keeps one image sticker in edit mode: the text sticker and the previous image sticker leave
     * edit mode before the new one is set and enabled.
     */
    private void setCurrentEdit(StickerView stickerViewtemp) {
        if (customStckerTextView != null) {
            customStckerTextView.setInEdit(false);
        }

        if (stickerView != null) {
            stickerView.setInEdit(false);
        }
        stickerView = stickerViewtemp;
        stickerView.setInEdit(true);
    }

    /**
     * Appends the 43 sticker drawables in grid order, so a grid position maps to the sticker at
     * that index; calling it twice on one list would duplicate them.
     */
    private void setStickerList() {
        stickerlist.add(R.drawable.sticker1);
        stickerlist.add(R.drawable.sticker2);
        stickerlist.add(R.drawable.sticker3);
        stickerlist.add(R.drawable.sticker4);
        stickerlist.add(R.drawable.sticker5);
        stickerlist.add(R.drawable.sticker6);
        stickerlist.add(R.drawable.sticker7);
        stickerlist.add(R.drawable.sticker8);
        stickerlist.add(R.drawable.sticker9);
        stickerlist.add(R.drawable.sticker10);
        stickerlist.add(R.drawable.sticker11);
        stickerlist.add(R.drawable.sticker12);
        stickerlist.add(R.drawable.sticker13);
        stickerlist.add(R.drawable.sticker14);
        stickerlist.add(R.drawable.sticker15);
        stickerlist.add(R.drawable.sticker16);
        stickerlist.add(R.drawable.sticker17);
        stickerlist.add(R.drawable.sticker18);
        stickerlist.add(R.drawable.sticker19);
        stickerlist.add(R.drawable.sticker20);
        stickerlist.add(R.drawable.sticker21);
        stickerlist.add(R.drawable.sticker22);
        stickerlist.add(R.drawable.sticker23);
        stickerlist.add(R.drawable.sticker24);
        stickerlist.add(R.drawable.sticker25);
        stickerlist.add(R.drawable.sticker26);
        stickerlist.add(R.drawable.sticker27);
        stickerlist.add(R.drawable.sticker28);
        stickerlist.add(R.drawable.sticker29);
        stickerlist.add(R.drawable.sticker30);
        stickerlist.add(R.drawable.sticker31);
        stickerlist.add(R.drawable.sticker32);
        stickerlist.add(R.drawable.sticker33);
        stickerlist.add(R.drawable.sticker34);
        stickerlist.add(R.drawable.sticker35);
        stickerlist.add(R.drawable.sticker36);
        stickerlist.add(R.drawable.sticker37);
        stickerlist.add(R.drawable.sticker38);
        stickerlist.add(R.drawable.sticker39);
        stickerlist.add(R.drawable.sticker40);
        stickerlist.add(R.drawable.sticker41);
        stickerlist.add(R.drawable.sticker42);
        stickerlist.add(R.drawable.s43);

    }


    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result for the gallery request code that carries data replaces the
        // photo; cancelled picks leave image_org unchanged.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK
                && null != data) {

            Uri selectedImage = data.getData();
            // Picasso loads the chosen URI and puts it into image_org.
            Picasso.with(ImageEditingSecond.this).load(selectedImage).into(image_org);
        }
    }

    /**
     * Opens a full sticker grid in a borderless dialog; choosing a sticker adds it to the frame
     * and closes the dialog.
     */
    public void showStickerDialog() {
        final Dialog sticker_dialog = new Dialog(ImageEditingSecond.this);
        sticker_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        sticker_dialog.setContentView(R.layout.sticker_dialog);
        // The transparent window background lets the dialog layout's own background show, and
        // touching outside dismisses it.
        sticker_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        sticker_dialog.setCanceledOnTouchOutside(true);
        ImageView ivBack = (ImageView) sticker_dialog.findViewById(R.id.ivDialogBack);
        ivBack.setOnClickListener(new View.OnClickListener() {
                                      @Override
                                      public void onClick(View v) {
                                          sticker_dialog.dismiss();
                                      }
                                  }

        );
        // The list is recreated on every open, so setStickerList never appends to a list that
        // already holds the previous entries.
        this.stickerlist = new ArrayList<Integer>();
        GridView gridView = (GridView) sticker_dialog.findViewById(R.id.gridStickers);
        setStickerList();
        // The adapter and the click listener share stickerlist, so a tapped position always
        // resolves to the drawable shown there.
        stickerAdapter = new AdapterSticker(getApplicationContext(), stickerlist);
        gridView.setAdapter(stickerAdapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                addStickerView(stickerlist.get(position));
                sticker_dialog.dismiss();
            }
        });
        sticker_dialog.show();
    }

    /**
     * Builds the full-screen text dialog: typing, picking a font, a colour and an alignment, then
     * Done renders the text into a bitmap placed on the photo as a movable text sticker.
     */
    protected void selecttext() {
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.activity_text);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        this.inputmethodmanager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Toggling the soft input here brings up the keyboard as the dialog opens, with focus on
        // the text field.
        inputmethodmanager.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
        final TextView tvSample = new TextView(ImageEditingSecond.this);
        edittext = (EditText) dialog.findViewById(R.id.edittext);
        edittext.requestFocus();
        this.linearFontlist = (LinearLayout) dialog.findViewById(R.id.llfontlist);
        linearFontlist.setVisibility(View.GONE);

        this.gridviewFontlist = (GridView) dialog.findViewById(R.id.FontGrid);
        gridviewFontlist.setAdapter(new FontStyleAdapter(this, fonts));
        gridviewFontlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The typeface is kept in the field so Done can apply the same font to the
                // rendered text; before any pick it stays as the last one chosen, or null.
                typeface = Typeface.createFromAsset(getAssets(), fonts[position]);
                edittext.setTypeface(typeface);
                tvSample.setTypeface(typeface);
            }
        });
        linearColorlist = (LinearLayout) dialog.findViewById(R.id.ll_colorlist);
        linearColorlist.setVisibility(View.GONE);
        this.gridviewColorlist = (GridView) dialog.findViewById(R.id.ColorGridView);

        // The palette list is built once per dialog and shared by the adapter and its getView so
        // each swatch shows its own colour.
        final ArrayList<Integer> arrayList = HSVColors();
        ArrayAdapter<Integer> adapter = new ArrayAdapter<Integer>(
                getApplicationContext(), android.R.layout.simple_list_item_1, arrayList) {

            public View getView(int position, View convertView, ViewGroup parent) {
                // Cast the list view each item as text view
                TextView textView = (TextView) super.getView(position, convertView, parent);

                // Use the color at this position as the item background
                textView.setBackgroundColor(arrayList.get(position));

                // Remove default characters on each row item
                textView.setText("");

                // Set the width and height for list row items
                textView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
                AbsListView.LayoutParams layoutParams = (AbsListView.LayoutParams) textView.getLayoutParams();
                // Each swatch is forced to columnWidth × columnWidth pixels, replacing the
                // MATCH_PARENT params set just above.
                layoutParams.width = columnWidth;
                layoutParams.height = columnWidth;
                textView.setLayoutParams(layoutParams);
                textView.requestLayout();
                // Return the view
                return textView;
            }

        };
        gridviewColorlist.setAdapter(adapter);
        this.gridviewColorlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The palette stores ARGB ints; pickColor starts as opaque white.
                pickColor = (Integer) parent.getItemAtPosition(position);
                edittext.setTextColor(pickColor);
                tvSample.setTextColor(pickColor);
            }
        });
        // The keyboard, font and colour buttons each show one input at a time: the keyboard hides
        // both panels, and either panel hides the keyboard and the other panel.
        this.ivKeyboard = (ImageView) dialog.findViewById(R.id.ivKeyboard);
        ivKeyboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager inputmethodmanager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputmethodmanager.showSoftInput(edittext, InputMethodManager.SHOW_FORCED);
                linearFontlist.setVisibility(View.GONE);
                linearColorlist.setVisibility(View.GONE);
            }
        });
        this.ivFontstyle = (ImageView) dialog.findViewById(R.id.ivFontstyle);
        ivFontstyle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                linearFontlist.setVisibility(View.VISIBLE);
                linearColorlist.setVisibility(View.GONE);
                InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                im.hideSoftInputFromWindow(edittext.getWindowToken(), 0);

            }
        });
        this.ivColor = (ImageView) dialog.findViewById(R.id.ivColor);
        ivColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                im.hideSoftInputFromWindow(edittext.getWindowToken(), 0);
                linearColorlist.setVisibility(View.VISIBLE);
                linearFontlist.setVisibility(View.GONE);
            }
        });

        this.ivGravity = (ImageView) dialog.findViewById(R.id.ivGravity);
        ivGravity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // alignment cycles 0 → 1 → 2 → 0, applying right, then left, then centre
                // alignment.
                if (alignment == 0) {
                    alignment = 1;
                    ivGravity.setImageDrawable(getResources().getDrawable(R.drawable.alignright));
                    edittext.setGravity(Gravity.RIGHT);
                    tvSample.setGravity(Gravity.RIGHT);
                } else if (alignment == 1) {
                    ivGravity.setImageDrawable(getResources().getDrawable(R.drawable.alignleft));
                    edittext.setGravity(Gravity.LEFT);
                    tvSample.setGravity(Gravity.LEFT);
                    alignment = 2;
                } else if (alignment == 2) {
                    alignment = 0;
                    ivGravity.setImageDrawable(getResources().getDrawable(R.drawable.aligncenter));
                    edittext.setGravity(Gravity.CENTER);
                    tvSample.setGravity(Gravity.CENTER);
                }
            }
        });
        this.ivDone = (ImageView) dialog.findViewById(R.id.ivDone);
        final TextView txtEnteredText = (TextView) dialog.findViewById(R.id.tvEnterText);
        // The entered text is rendered through this layout TextView's drawing cache, which must be
        // enabled before Done builds it.
        txtEnteredText.setDrawingCacheEnabled(true);
        ivDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputmethodmanager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                String string = edittext.getText().toString();
                // Empty input shows a toast and keeps the dialog open; no sticker is added.
                if (string.isEmpty()) {
                    Toast.makeText(ImageEditingSecond.this, "text empty", Toast.LENGTH_SHORT).show();
                    return;
                }
                txtEnteredText.setText(string);
                txtEnteredText.setTypeface(typeface);
                txtEnteredText.setTextColor(pickColor);
                // The rendered text is always centred, whatever alignment was picked for the
                // editing field.
                txtEnteredText.setGravity(Gravity.CENTER);
                // The cache is wrapped in a fresh, never-measured ImageView so loadBitmapFromView
                // measures and draws it at its natural size, then the result is cropped to the
                // drawn glyphs.
                ImageView ivSticker = new ImageView(ImageEditingSecond.this);
                txtEnteredText.buildDrawingCache();
                ivSticker.setImageBitmap(txtEnteredText.getDrawingCache());
                textBitmap = loadBitmapFromView(ivSticker);
                textBitmap = CropBitmapTransparency(textBitmap);
                txtEnteredText.setDrawingCacheEnabled(false);
                InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                im.hideSoftInputFromWindow(edittext.getWindowToken(), 0);

                // The text sticker fills the frame container like image stickers, is added to
                // stickers, and becomes the current text sticker in edit mode.
                final CustomStckerTextView stickerTextView = new CustomStckerTextView(ImageEditingSecond.this);
                stickerTextView.setBitmap(textBitmap);
                framellMain.addView(stickerTextView, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
                stickers.add(stickerTextView);
                stickerTextView.setInEdit(true);
                setCurrentEditForText(stickerTextView);
                stickerTextView.setOperationListener(
                        new CustomStckerTextView.OperationListener() {
                            @Override
                            public void onDeleteClick() {
                                stickers.remove(stickerTextView);
                                framellMain.removeView(stickerTextView);
                            }

                            @Override
                            public void onEdit(CustomStckerTextView stickerTextView1) {
                                // customStckerTextView is non-null here because
                                // setCurrentEditForText stored this dialog's sticker when it was
                                // created.
                                customStckerTextView.setInEdit(false);
                                customStckerTextView = stickerTextView1;
                                customStckerTextView.setInEdit(true);
                            }

                            @Override
                            public void onTop(CustomStckerTextView stickerTextView) {
                                // Same reordering as image stickers: the sticker moves to the end
                                // of stickers unless it is already last.
                                int position = stickers.indexOf(stickerTextView);
                                if (position != stickers.size() - 1) {
                                    CustomStckerTextView stickerTextView1 = (CustomStckerTextView) stickers.remove(position);
                                    stickers.add(stickers.size(), stickerTextView1);
                                }
                            }
                        });
                dialog.dismiss();
            }
        });

        dialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode,
                                 KeyEvent event) {
                // Back is consumed only on a finished, not cancelled key-up, which cancels the
                // dialog; key-down and other keys go on to normal handling.
                if ((keyCode == KeyEvent.KEYCODE_BACK)) {

                    if (event.getAction() == KeyEvent.ACTION_UP
                            && !event.isCanceled()
                            ) {
                        dialog.cancel();
                        return true;
                    }
                }
                return false; // pass on to be processed as normal
            }
        });

        dialog.show();


        // The window's current attributes are copied so that only width and height change, making
        // the dialog fill the screen once shown.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;

        window.setAttributes(lp);
    }

    /**
     * Stores the new text sticker as current and turns its edit mode on; a null argument just
     * clears the current text sticker.
     */
    private void setCurrentEditForText(CustomStckerTextView stickerTextView) {
        customStckerTextView = stickerTextView;
        if (customStckerTextView != null) {
            customStckerTextView.setInEdit(true);
        }
    }


    /**
     * Builds the palette in four bands: 19 full colours at hues 0 to 360 in steps of 20, then 57
     * lighter tints at saturation 0.25, 0.5 and 0.75, then 38 darker shades at value 0.5 and 0.75,
     * then greys.
     */
    public static ArrayList<Integer> HSVColors() {
        ArrayList<Integer> colors = new ArrayList<>();
        for (int i = 0; i <= 360; i += 20) {
            colors.add(HSVColor(i, 1f, 1f));
        }
        for (int i = 0; i <= 360; i += 20) {
            colors.add(HSVColor(i, 0.25f, 1f));
            colors.add(HSVColor(i, 0.5f, 1f));
            colors.add(HSVColor(i, 0.75f, 1f));
        }
        for (int i = 0; i <= 360; i += 20) {
            colors.add(HSVColor(i, 1f, 0.5f));
            colors.add(HSVColor(i, 1f, 0.75f));
        }
        // Saturation 0 makes the hue irrelevant, so this band runs from black toward white in
        // steps of 0.1 in value.
        for (float i = 0; i <= 1f; i += 0.1f) {
            colors.add(HSVColor(0, 0, i));
        }
        return colors;
    }

    /**
     * Converts hue in degrees, saturation and value to a fully opaque ARGB int (alpha 255).
     */
    public static int HSVColor(float h, float s, float v) {
        return Color.HSVToColor(255, new float[]{h, s, v});
    }

    /**
     * Draws a view into a new ARGB_8888 bitmap, also kept in the static bitmap1 and canvas fields.
     */
    public static Bitmap loadBitmapFromView(View v) {

        // A view never measured has height 0, so it is measured, laid out at the origin with its
        // measured size and drawn at that size.
        if (v.getMeasuredHeight() <= 0) {
            v.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            bitmap1 = Bitmap.createBitmap(v.getMeasuredWidth(),v.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            canvas = new Canvas(bitmap1);
            v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
            v.draw(canvas);
            return bitmap1;
        }
        // An already measured view is drawn at its current width and height, laid out again at its
        // existing bounds.
        bitmap1 = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap1);
        v.layout(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
        v.draw(canvas);

        return bitmap1;

    }

    /**
     * Returns the smallest sub-bitmap holding every pixel with non-zero alpha, or null when every
     * pixel is fully transparent.
     */
    Bitmap CropBitmapTransparency(Bitmap sourceBitmap) {
        int minX = sourceBitmap.getWidth();
        int minY = sourceBitmap.getHeight();
        int maxX = -1;
        int maxY = -1;
        for (int y = 0; y < sourceBitmap.getHeight(); y++) {
            for (int x = 0; x < sourceBitmap.getWidth(); x++) {
                // Shifting the ARGB int right by 24 and masking with 255 extracts the alpha byte,
                // from 0 to 255.
                int alpha = (sourceBitmap.getPixel(x, y) >> 24) & 255;
                if (alpha > 0)   // pixel is not 100% transparent
                {
                    if (x < minX)
                        minX = x;
                    if (x > maxX)
                        maxX = x;
                    if (y < minY)
                        minY = y;
                    if (y > maxY)
                        maxY = y;
                }
            }
        }
        // minX starts at the width and maxX at −1, so if no pixel was found max stays below min.
        // Example: text pixels spanning x 12..187 and y 8..51 give a 176 × 44 crop.
        if ((maxX < minX) || (maxY < minY))
            return null; // Bitmap is entirely transparent

        // crop bitmap to non-transparent area and return:
        return Bitmap.createBitmap(sourceBitmap, minX, minY, (maxX - minX) + 1, (maxY - minY) + 1);
    }

    /**
     * Builds a default ad request and loads it into the same interstitial, replacing the ad that
     * has just been shown.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        interstitial.loadAd(adRequest);
    }

}
