/*
 * Runs the collage editing screen: the layout fragment picked from FrameList's group and frame ids
 * fills MainFrameLayout, and the user adds image stickers and rendered text stickers above it and
 * tints the base image with effect filters. Saving first checks that the static editImage fields
 * hold non-empty paths for every slot the chosen layout needs. It then captures MainFrameLayout,
 * trims the transparent border, writes a JPEG and opens ShareImageActivity. If an interstitial ad
 * is loaded, save shows the ad and the capture runs from onAdClosed; otherwise the capture starts
 * at once on a worker thread. The image sticker and text sticker in edit are kept in stickerView
 * and customStckerTextView, and most buttons take both out of edit first.
 */
package com.briledor.treephotoframes.activity;

import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.briledor.treephotoframes.Fragment.Frag_3_1;
import com.briledor.treephotoframes.Fragment.Frag_3_2;
import com.briledor.treephotoframes.Fragment.Frag_4_1;
import com.briledor.treephotoframes.Fragment.Frag_4_2;
import com.briledor.treephotoframes.Fragment.Frag_4_3;
import com.briledor.treephotoframes.Fragment.Frag_4_4;
import com.briledor.treephotoframes.Fragment.Frag_4_5;
import com.briledor.treephotoframes.Fragment.Frag_4_6;
import com.briledor.treephotoframes.Fragment.Frag_4_7;
import com.briledor.treephotoframes.Fragment.Frag_5_1;
import com.briledor.treephotoframes.Fragment.Frag_5_2;
import com.briledor.treephotoframes.Fragment.Frag_5_3;
import com.briledor.treephotoframes.Fragment.Frag_5_4;
import com.briledor.treephotoframes.Fragment.Frag_5_5;
import com.briledor.treephotoframes.Fragment.Frag_5_6;
import com.briledor.treephotoframes.Fragment.Frag_5_7;
import com.briledor.treephotoframes.Fragment.Frag_6_1;
import com.briledor.treephotoframes.Fragment.Frag_6_2;
import com.briledor.treephotoframes.Fragment.Frag_6_3;
import com.briledor.treephotoframes.Fragment.Frag_8_1;
import com.briledor.treephotoframes.R;
import com.briledor.treephotoframes.adapter.AdapterSticker;
import com.briledor.treephotoframes.adapter.FontStyleAdapter;
import com.briledor.treephotoframes.adapter.framelist_FirstAdapter;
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

public class ImageEditingMain
        extends AppCompatActivity
        implements View.OnClickListener {

    /**
     * Written by loadBitmapFromView on each call, together with canvas, so it holds the last view
     * rendered there and is replaced by the next render.
     */
    public static Bitmap Bbitmap;
    public static int FrameGroupId;
    public static int FrameId;
    public static ArrayList<String> ImageList = new ArrayList();
    /**
     * Request code given to openGallery. onActivityResult in this class reacts only to request
     * code 3.
     */
    private static int RESULT_LOAD_IMAGE = 1;

    public static String SelectedImg = "";
    /**
     * Side length in pixels of each swatch in the text dialog's color grid. The adapter there
     * writes it into both width and height.
     */
    private static int columnWidth = 80;
    /**
     * Slot paths for the chosen layout, where an empty string marks an unfilled slot. The
     * checkImages methods need the first three to eight of these to be non-empty. The back key,
     * the back button and the back branch of onAdClosed reset all nine to empty. editImage9 is
     * reset with the others but is not read by any check method.
     */
    public static String editImage = "";
    public static String editImage2 = "";
    public static String editImage3 = "";
    public static String editImage4 = "";
    public static String editImage5 = "";
    public static String editImage7 = "";
    public static String editImage8 = "";
    public static String editImage9 = "";
    public static String editImage6 = "";
    public static Canvas canvas;
    /**
     * Holds the untrimmed capture of MainFrameLayout after each getMainFrameBitmap call. The
     * trimmed bitmap is returned and is not stored here.
     */
    public static Bitmap finalEditedImage;
    /**
     * Tag of the fragment most recently committed by setFragment.
     */
    String str_currentFrag;
    /**
     * Latest text render from the done button, after transparent margins are cropped. It is null
     * when the render had no visible pixel.
     */
    public static Bitmap textBitmap;
    /**
     * Absolute path of the latest saved JPEG. saveImage sets it before the bytes are written.
     */
    public static String url_shareImage;
    public static boolean changed;
    public static  int ImgID = 0;
    ArrayList<Integer> arraylistBackground;
    GridView gridColorlist;
    GridView gridFontlist;
    LinearLayout ll_seek2;
    LinearLayout ll_seek3;
    LinearLayout linearSeek;
    LinearLayout ll_seek4;

    ImageView ivColor;
    ImageView ivFontstyle;
    private ImageView ivGravity;
    ImageView ivKeyboard;
    ImageView ivDone;

    InputMethodManager inputmethodmanager;

    private HorizontalListView horizontalListView;
    private FrameLayout fl_Sticker;
    private EditText edittext;
    private Typeface type;
    /**
     * Asset names shown in the font grid. FontStyleAdapter gets this same array, so a tapped grid
     * position indexes straight into it.
     */
    String fonts[] = {"font1.ttf", "font2.ttf", "font3.ttf", "font4.TTF",
            "font5.ttf", "font6.TTF", "font9.ttf", "font11.ttf", "font12.ttf", "font14.TTF",
            "font16.TTF", "font17.ttf", "font20.ttf"};

    private LinearLayout linearFontlist;
    private LinearLayout linearColorlist;

    private int initColor;

    private ImageView ivBack;
    private LinearLayout linearSave;

    private LinearLayout linearDetail;
    private LinearLayout linearEffect_list;

    private LinearLayout linearOverView;
    private LinearLayout linearText;
    private LinearLayout linearEdit;
    private LinearLayout linearSticker;


    private ImageView ivOrgImage;
    private ImageView ivEffect_original;
    private ImageView ivEffect1;
    private ImageView ivEffect2;
    private ImageView ivEffect3;
    private ImageView ivEffect4;
    private ImageView ivEffect5;
    private ImageView ivEffect6;
    private ImageView ivEffect7;
    private ImageView ivEffect8;
    private ImageView ivEffect9;
    private ImageView ivEffect10;
    private ImageView ivEffect11;
    private ImageView ivEffect12;
    private ImageView ivEffect13;
    private ImageView ivEffect14;
    private ImageView ivEffect15;
    private ImageView ivEffect16;
    private ImageView ivEffect17;
    private ImageView ivEffect18;
    private ImageView ivEffect19;
    private ImageView ivEffect20;
    private ImageView ivEffect21;
    private ImageView ivEffect22;

    private HorizontalListView horizontalListViewFrame;


    private BaseAdapter frameBaseAdapter;
    private ArrayList<Integer> stickerlist;
    private SquareImageView ivLight;
    /**
     * isFilterOpen and isFrame record which bottom panel is open. Each toggle method clears the
     * other panel's flag when it opens its own.
     */
    private boolean isFilterOpen = false;
    private ImageView ivFrame;
    private boolean isFrame = false;
    /**
     * Picks whether a frame-list tap sets ivLight or ivFrame. onClick sets it back to false on
     * every click.
     */
    private boolean isLight = false;
    /**
     * Text color taken from the color grid, white until a swatch is tapped. It is a field, so the
     * choice carries over to the next text dialog.
     */
    private int pickedColor = Color.WHITE;
    private ArrayList<Integer> frameList, framemThumblist;
    /**
     * Image stickers in the order onTop keeps, with the last entry treated as topmost.
     */
    private ArrayList<View> views;
    /**
     * Text stickers, in the same order rule as views.
     */
    private ArrayList<View> stickers = new ArrayList<>();
    private AdapterSticker stickerAdapter;
    private CustomStckerTextView customStckerTextView;
    /**
     * State of the alignment cycle. 0 means the next tap sets right, 1 means it sets left, and 2
     * means it sets center. The value outlives each dialog, while a new dialog's views start with
     * their layout gravity.
     */
    private int alignment = 0;
    /**
     * Image sticker currently in edit, or null until the first one is added.
     */
    private StickerView stickerView;
    private Dialog dialog;
    final Context context = this;
    private framelist_FirstAdapter framelist_firstAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initColor = getResources().getColor(R.color.white);
        setContentView(R.layout.image_editing);

        // The ad is requested during creation so it can finish loading before save is tapped. Its
        // listener carries the deferred half of the save path.
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(Utility.str_full);
        interstitial.loadAd(new AdRequest.Builder().build());
        interstitial.setAdListener(new AdListener() {
            public CustomStckerTextView mCurrentTextView;
            public CustomStckerTextView mCurrentView;

            @Override
            public void onAdClosed() {
                // The branch depends on id, set by the button that led here. When id is ivBack the
                // slots are cleared and FrameList is started. The code after this if then runs
                // whichever id is set.
                if (id == R.id.ivBack) {
                    editImage = "";
                    editImage2 = "";
                    editImage3 = "";
                    editImage4 = "";
                    editImage5 = "";
                    editImage6 = "";
                    editImage7 = "";
                    editImage8 = "";
                    editImage9 = "";
                    startActivity(new Intent(ImageEditingMain.this, FrameList.class)
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
                if (mCurrentTextView != null) {
                    mCurrentTextView.setInEdit(false);
                }
                if (mCurrentView != null) {
                    mCurrentView.setInEdit(false);
                }
                // The progress dialog is shown on the UI thread before the worker starts. The
                // worker dismisses it after the check and save finish or throw.
                progressDialog = ProgressDialog.show(ImageEditingMain.this, "", "Loading...");
                // Capture, compression and the file write run off the UI thread. On this path any
                // exception is logged under tag rather than shown to the user.
                new Thread() {

                    @Override
                    public void run() {
                        try {

                            // FrameId uses the same numbering as setFrameFragment. It picks how many
                            // image slots must be filled before saving: 0 to 1 need three, 2 to 8
                            // four, 9 to 15 five, 16 to 18 six and 19 eight.
                            if (FrameList.FrameId == 0) {
                                checkImages();
                            } else if (FrameList.FrameId == 1) {
                                checkImages();
                            } else if (FrameList.FrameId == 2) {
                                checkImages1();
                            } else if (FrameList.FrameId == 3) {
                                checkImages1();
                            } else if (FrameList.FrameId == 4) {
                                checkImages1();
                            } else if (FrameList.FrameId == 5) {
                                checkImages1();
                            } else if (FrameList.FrameId == 6) {
                                checkImages1();
                            } else if (FrameList.FrameId == 7) {
                                checkImages1();
                            } else if (FrameList.FrameId == 8) {
                                checkImages1();
                            } else if (FrameList.FrameId == 9) {
                                checkImages2();
                            } else if (FrameList.FrameId == 10) {
                                checkImages2();
                            } else if (FrameList.FrameId == 11) {
                                checkImages2();
                            } else if (FrameList.FrameId == 12) {
                                checkImages2();
                            } else if (FrameList.FrameId == 13) {
                                checkImages2();
                            } else if (FrameList.FrameId == 14) {
                                checkImages2();
                            } else if (FrameList.FrameId == 15) {
                                checkImages2();
                            } else if (FrameList.FrameId == 16) {
                                checkImages3();
                            } else if (FrameList.FrameId == 17) {
                                checkImages3();
                            } else if (FrameList.FrameId == 18) {
                                checkImages3();
                            } else if (FrameList.FrameId == 19) {
                                checkImages4();
                            } else {
                                return;
                            }

                        } catch (Exception e) {
                            Log.e("tag", e.getMessage());
                        }
                        progressDialog.dismiss();
                    }
                }.start();
                // Queues the next ad so a later save can show one again.
                requestNewInterstitial();
            }
        });

        // Image stickers are tracked here from the first addStickerView call onward.
        views = new ArrayList<>();
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setOnClickListener(this);
        linearSave = (LinearLayout) findViewById(R.id.save);
        linearSave.setOnClickListener(this);
        linearDetail = (LinearLayout) findViewById(R.id.linearLyDetails);
        linearDetail.setVisibility(View.GONE);
        linearEffect_list = (LinearLayout) findViewById(R.id.linearEffect_list);
        linearEffect_list.setVisibility(View.GONE);
        linearOverView = (LinearLayout) findViewById(R.id.ll_Effects);
        linearOverView.setOnClickListener(this);
        linearText = (LinearLayout) findViewById(R.id.ll_text);
        linearText.setOnClickListener(this);
        ll_seek2 = (LinearLayout) findViewById(R.id.linear_seek2);
        ll_seek3 = (LinearLayout) findViewById(R.id.ll_seek3);
        ll_seek4 = (LinearLayout) findViewById(R.id.ll_seek4);
        linearEdit = (LinearLayout) findViewById(R.id.ll_edit);
        linearSeek = (LinearLayout) findViewById(R.id.ll_seek);
        // Container for the layout fragment and parent of every sticker view. Its rendered pixels
        // are what the save path captures.
        MainFrameLayout = (FrameLayout) findViewById(R.id.FrameLayout);
        MainFrameLayout.setOnClickListener(this);
        linearSticker = (LinearLayout) findViewById(R.id.linearStickers);
        linearSticker.setOnClickListener(this);
        horizontalListViewFrame = (HorizontalListView) findViewById(R.id.hList_Frame);
        horizontalListView = (HorizontalListView) findViewById(R.id.piplist);
        // For groups 1 to 8 the tapped position becomes FrameId and the layout fragment is
        // reloaded, so list order must match the FrameId order in setFrameFragment.
        horizontalListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Groups 1 to 8 each store the tapped position the same way. setFrameFragment
                // swaps the fragment only when the group is 2, so in any other group the current
                // layout stays on screen.
                if (FrameList.FrameGroupId == 1) {
                    FrameList.FrameId = position;
                    setFrameFragment();
                } else if (FrameList.FrameGroupId == 2) {
                    FrameList.FrameId = position;
                    setFrameFragment();
                } else if (FrameList.FrameGroupId == 3) {
                    FrameList.FrameId = position;
                    setFrameFragment();
                } else if (FrameList.FrameGroupId == 4) {
                    FrameList.FrameId = position;
                    setFrameFragment();
                } else if (FrameList.FrameGroupId == 5) {
                    FrameList.FrameId = position;
                    setFrameFragment();
                } else if (FrameList.FrameGroupId == 6) {
                    FrameList.FrameId = position;
                    setFrameFragment();
                } else if (FrameList.FrameGroupId == 7) {
                    FrameList.FrameId = position;
                    setFrameFragment();
                } else if (FrameList.FrameGroupId == 8) {
                    FrameList.FrameId = position;
                    setFrameFragment();
                }
                // The new layout goes in above the stickers already placed: lift them over it.
                getFragmentManager().executePendingTransactions();
                // setFragment's commit only schedules the replace, so the pending transaction is
                // run first and the new fragment's view is already a child here. The stickers are
                // gathered into a separate list before moving them, because bringToFront moves a
                // view to the end of the child list and would shift indexes during the scan. Only
                // StickerView children are lifted; text stickers keep their place.
                ArrayList<View> placed = new ArrayList<>();
                for (int k = 0; k < MainFrameLayout.getChildCount(); k++) {
                    if (MainFrameLayout.getChildAt(k) instanceof StickerView) {
                        placed.add(MainFrameLayout.getChildAt(k));
                    }
                }
                for (View sticker : placed) {
                    sticker.bringToFront();
                }
            }
        });
        ivOrgImage = (ImageView) findViewById(R.id.org_Img);
        // Loads the fragment for the frame id chosen before this screen opened. It uses the
        // container id, so it doesn't depend on the fields found below.
        setFrameFragment();
        fl_Sticker = (FrameLayout) findViewById(R.id.frameLayout_Sticker);
        ivFrame = (ImageView) findViewById(R.id.ivFrame);
        horizontalListViewFrame.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes frameList, the same list the thumbnails adapter was built
                // beside. Because onClick sets isLight to false, taps normally land on ivFrame.
                if (isLight) {
                    ivLight.setImageResource(frameList.get(position));
                } else {
                    ivFrame.setImageResource(frameList.get(position));
                }
            }
        });
        // These calls need horizontalListViewFrame, horizontalListView and the effect views, so
        // they must stay after the findViewById lookups.
        setFrmList();
        bindEffectIcon();
        background();
        FramelistOther();
        createDir();
    }

    /**
     * Paths containing "content" load as URIs, scaled to fit 700 by 700 with the plus image as
     * placeholder and error image. Any other path is treated as a file path and loaded at full
     * size. A null path throws at the contains check.
     */
    public static void loadImage(Context context, String path, ImageView imageView) {
        if (path.contains("content")) {
            Picasso.with(context)
                    .load(path)
                    .resize(700, 700)
                    .centerInside()
                    .placeholder(R.drawable.plus)
                    .error(R.drawable.plus)
                    .into(imageView);
        } else {
            Picasso.with(context)
                    .load(Uri.fromFile(new File(path)))
                    .into(imageView);
        }
    }

    /**
     * Asks Utils to create a folder named after the app. saveImage separately runs mkdirs on its
     * own folder under external storage.
     */
    private void createDir() {
        Utils.createDirIfNotExists(getString(R.string.app_name));
    }

    private void background() {
        addbackground();
    }

    private void addbackground() {
        arraylistBackground = new ArrayList();
    }

    @Override
    public void onBackPressed() {
        // Works like the back button: it records the back action in id, empties every slot so the
        // next editing session starts blank, and finishes without showing the ad.
        this.id = R.id.ivBack;
        editImage = "";
        editImage2 = "";
        editImage3 = "";
        editImage4 = "";
        editImage5 = "";
        editImage6 = "";
        editImage7 = "";
        editImage8 = "";
        editImage9 = "";
        finish();
    }

    /**
     * Maps FrameList.FrameId to a layout fragment, and does so only while FrameList.FrameGroupId
     * is 2. Any other group, or an id past 19, leaves the container unchanged. The number after
     * Frag_ equals the slot count the save path demands for the same id; for example, id 9 gives
     * Frag_5_1 and checkImages2 requires five slots.
     */
    private void setFrameFragment() {
        if (FrameList.FrameGroupId == 2) {
            if (FrameList.FrameId == 0) {
                setFragment(new Frag_3_1(), "Frag_3_1");
            } else if (FrameList.FrameId == 1) {
                setFragment(new Frag_3_2(), "Frag_3_2");
            } else if (FrameList.FrameId == 2) {
                setFragment(new Frag_4_1(), "Frag_4_1");
            } else if (FrameList.FrameId == 3) {
                setFragment(new Frag_4_2(), "Frag_4_2");
            } else if (FrameList.FrameId == 4) {
                setFragment(new Frag_4_3(), "Frag_4_3");
            } else if (FrameList.FrameId == 5) {
                setFragment(new Frag_4_4(), "Frag_4_4");
            } else if (FrameList.FrameId == 6) {
                setFragment(new Frag_4_5(), "Frag_4_5");
            } else if (FrameList.FrameId == 7) {
                setFragment(new Frag_4_6(), "Frag_4_6");
            } else if (FrameList.FrameId == 8) {
                setFragment(new Frag_4_7(), "Frag_4_7");
            } else if (FrameList.FrameId == 9) {
                setFragment(new Frag_5_1(), "Frag_5_1");
            } else if (FrameList.FrameId == 10) {
                setFragment(new Frag_5_2(), "Frag_5_2");
            } else if (FrameList.FrameId == 11) {
                setFragment(new Frag_5_3(), "Frag_5_3");
            } else if (FrameList.FrameId == 12) {
                setFragment(new Frag_5_4(), "Frag_5_4");
            } else if (FrameList.FrameId == 13) {
                setFragment(new Frag_5_5(), "Frag_5_5");
            } else if (FrameList.FrameId == 14) {
                setFragment(new Frag_5_6(), "Frag_5_6");
            } else if (FrameList.FrameId == 15) {
                setFragment(new Frag_5_7(), "Frag_5_7");
            } else if (FrameList.FrameId == 16) {
                setFragment(new Frag_6_1(), "Frag_6_1");
            } else if (FrameList.FrameId == 17) {
                setFragment(new Frag_6_2(), "Frag_6_2");
            } else if (FrameList.FrameId == 18) {
                setFragment(new Frag_6_3(), "Frag_6_3");
            } else if (FrameList.FrameId == 19) {
                setFragment(new Frag_8_1(), "Frag_8_1");
            }
        }
    }

    FrameLayout MainFrameLayout;

    FragmentTransaction fragmentTransaction;

    /**
     * replace drops the fragment currently in R.id.FrameLayout and adds frag under tag. Sticker
     * views added directly to the container are not fragment views and remain.
     */
    private void setFragment(Fragment frag, String tag) {
        fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.FrameLayout, frag, tag);
        str_currentFrag = tag;
        // The commit is asynchronous: the new view appears when the main thread runs the
        // transaction, or sooner if executePendingTransactions is called.
        fragmentTransaction.commit();
    }


    /**
     * Makes linearDetail visible and slides it upward into place over 300 ms. The vertical offset
     * starts 70 pixels beyond linearOverView's y and ends at that y, and setFillAfter keeps the
     * last frame applied after the animation ends.
     */
    void openDetail() {
        linearDetail.setVisibility(View.VISIBLE);
        TranslateAnimation animate1 = new TranslateAnimation(0, 0, linearOverView.getY() + 70,
                linearOverView.getY());
        animate1.setDuration(300);
        animate1.setFillAfter(true);
        linearDetail.startAnimation(animate1);
    }

    /**
     * Rebuilds both frame lists through setArraylistForFrm and binds a fresh AdapterFrame over the
     * thumbnails. Frame taps index frameList by the same position, so the two lists must keep the
     * same length and order.
     */
    private void setFrmList() {
        setArraylistForFrm();
        frameBaseAdapter = new AdapterFrame(this, framemThumblist);
        horizontalListViewFrame.setAdapter(frameBaseAdapter);
    }

    /**
     * Toggles the effects panel. Opening sets isFilterOpen, clears isFrame, hides the frame list,
     * shows the effect thumbnails and slides the panel in. Closing slides it down by its own
     * height.
     */
    void FilterList() {

        if (isFilterOpen) {
            isFilterOpen = false;
            linearDetail.setVisibility(View.VISIBLE);
            TranslateAnimation animate1 = new TranslateAnimation(0, 0, linearOverView.getY(),
                    linearOverView.getY() + linearDetail.getHeight());
            animate1.setDuration(300);
            animate1.setFillAfter(true);
            linearDetail.startAnimation(animate1);
            animate1.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The panel and list are hidden only when the slide ends, so the closing
                    // motion stays visible.
                    linearDetail.setVisibility(View.GONE);
                    linearEffect_list.setVisibility(View.GONE);

                }
            });
        } else {

            isFilterOpen = true;
            isFrame = false;
            horizontalListViewFrame.setVisibility(View.GONE);
            linearEffect_list.setVisibility(View.VISIBLE);

            openDetail();
        }
    }

    /**
     * Same toggle pattern for the layout list panel, reached through the ll_Effects button.
     * Opening also hides the effects list, linearEdit and linearSeek, and rebuilds the frame
     * adapter.
     */
    void overViewList() {
        if (isFrame) {
            isFrame = false;

            linearDetail.setVisibility(View.VISIBLE);
            TranslateAnimation animate1 = new TranslateAnimation(0, 0, linearOverView.getY(),
                    linearOverView.getY() + linearDetail.getHeight());
            animate1.setDuration(300);
            animate1.setFillAfter(true);
            linearDetail.startAnimation(animate1);
            animate1.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    linearDetail.setVisibility(View.GONE);
                    linearEffect_list.setVisibility(View.GONE);
                    // Hiding the layout list waits until the closing slide has finished.
                    horizontalListView.setVisibility(View.GONE);

                }
            });
        } else {

            isFrame = true;
            isFilterOpen = false;
            setFrmList();
            horizontalListView.setVisibility(View.VISIBLE);
            linearEffect_list.setVisibility(View.GONE);
            linearEdit.setVisibility(View.GONE);
            linearSeek.setVisibility(View.GONE);
            openDetail();
        }
    }

    /**
     * Replaces both lists with new empty ones on every call, so any earlier entries are dropped.
     */
    private void setArraylistForFrm() {
        frameList = new ArrayList<>();
        framemThumblist = new ArrayList<>();
    }

    /**
     * Binds the layout list for the current group. Groups 2, 3 and 7 build a new
     * framelist_FirstAdapter from FrameList's framelist2, framelist3 and framelist8. Groups 1, 4,
     * 5, 6 and 8 bind whatever adapter framelist_firstAdapter already holds. Any other group binds
     * nothing.
     */
    private void FramelistOther() {
        if (FrameList.FrameGroupId == 1) {
            horizontalListView.setAdapter(framelist_firstAdapter);
        } else if (FrameList.FrameGroupId == 2) {
            framelist_firstAdapter = new framelist_FirstAdapter(this, FrameList.framelist2);
            horizontalListView.setAdapter(framelist_firstAdapter);

        } else if (FrameList.FrameGroupId == 3) {
            framelist_firstAdapter = new framelist_FirstAdapter(this, FrameList.framelist3);
            horizontalListView.setAdapter(framelist_firstAdapter);
        } else if (FrameList.FrameGroupId == 4) {
            horizontalListView.setAdapter(framelist_firstAdapter);

        } else if (FrameList.FrameGroupId == 5) {
            horizontalListView.setAdapter(framelist_firstAdapter);
        } else if (FrameList.FrameGroupId == 6) {
            horizontalListView.setAdapter(framelist_firstAdapter);

        } else if (FrameList.FrameGroupId == 7) {
            framelist_firstAdapter = new framelist_FirstAdapter(this, FrameList.framelist8);
            horizontalListView.setAdapter(framelist_firstAdapter);

        } else if (FrameList.FrameGroupId == 8) {
            horizontalListView.setAdapter(framelist_firstAdapter);

        }


    }


    /**
     * A single handler serves the toolbar, the effect thumbnails and the back button, switching on
     * the view id. Most cases first take the active image sticker and text sticker out of edit
     * mode.
     */
    @Override
    public void onClick(View v) {
        isLight = false;
        switch (v.getId()) {
            case R.id.FrameLayout:

                    // A tap on the canvas itself only deselects both sticker kinds.
                    if (customStckerTextView != null) {
                        customStckerTextView.setInEdit(false);
                    }
                    if (stickerView != null) {
                        stickerView.setInEdit(false);
                    }

                break;
            case R.id.ll_Effects:

                    if (customStckerTextView != null) {
                        customStckerTextView.setInEdit(false);
                    }
                    if (stickerView != null) {
                        stickerView.setInEdit(false);
                    }
                    overViewList();

                break;
            case R.id.save:

                    // Both sticker kinds leave edit mode before the capture, so it is taken with
                    // nothing in edit.
                    if (customStckerTextView != null) {
                        customStckerTextView.setInEdit(false);
                    }
                    if (stickerView != null) {
                        stickerView.setInEdit(false);
                    }



                    // Recording save in id tells onAdClosed which branch to take. When the ad is
                    // loaded the save itself is deferred to onAdClosed.
                    id = R.id.save;
                    if (interstitial != null && interstitial.isLoaded()) {

                        interstitial.show();
                    } else {
                        progressDialog = ProgressDialog.show(ImageEditingMain.this, "", "Loading...");
                        // Without a loaded ad the same slot check and save run here on a worker
                        // thread. An exception, including the RuntimeException saveImage throws on
                        // write failure, turns into a short toast through showToast because this
                        // is not the UI thread.
                        new Thread() {

                            @Override
                            public void run() {
                                try {

                                    if (FrameList.FrameId == 0) {
                                        checkImages();
                                    } else if (FrameList.FrameId == 1) {
                                        checkImages();
                                    } else if (FrameList.FrameId == 2) {
                                        checkImages1();
                                    } else if (FrameList.FrameId == 3) {
                                        checkImages1();
                                    } else if (FrameList.FrameId == 4) {
                                        checkImages1();
                                    } else if (FrameList.FrameId == 5) {
                                        checkImages1();
                                    } else if (FrameList.FrameId == 6) {
                                        checkImages1();
                                    } else if (FrameList.FrameId == 7) {
                                        checkImages1();
                                    } else if (FrameList.FrameId == 8) {
                                        checkImages1();
                                    } else if (FrameList.FrameId == 9) {
                                        checkImages2();
                                    } else if (FrameList.FrameId == 10) {
                                        checkImages2();
                                    } else if (FrameList.FrameId == 11) {
                                        checkImages2();
                                    } else if (FrameList.FrameId == 12) {
                                        checkImages2();
                                    } else if (FrameList.FrameId == 13) {
                                        checkImages2();
                                    } else if (FrameList.FrameId == 14) {
                                        checkImages2();
                                    } else if (FrameList.FrameId == 15) {
                                        checkImages2();
                                    } else if (FrameList.FrameId == 16) {
                                        checkImages3();
                                    } else if (FrameList.FrameId == 17) {
                                        checkImages3();
                                    } else if (FrameList.FrameId == 18) {
                                        checkImages3();
                                    } else if (FrameList.FrameId == 19) {
                                        checkImages4();
                                    } else {
                                        return;
                                    }

                                } catch (Exception e) {
                                    showToast("Save failed");
                                }
                                progressDialog.dismiss();
                            }
                        }.start();
                    }

                break;
            case R.id.effect_original:

                    // Each effect case applies the matching Effects filter to ivOrgImage.
                    // bindEffectIcon makes the same call on each thumbnail, so the preview and the
                    // button match.
                    Effects.applyEffectNone(ivOrgImage);
                break;
            case R.id.effect1:
                    Effects.applyEffect1(ivOrgImage);
                break;
            case R.id.effect2:


                    Effects.applyEffect2(ivOrgImage);
                break;
            case R.id.effect3:

                    Effects.applyEffect3(ivOrgImage);
                break;
            case R.id.effect4:

                    Effects.applyEffect4(ivOrgImage);
                break;
            case R.id.effect5:

                    Effects.applyEffect5(ivOrgImage);
                break;
            case R.id.effect6:


                    Effects.applyEffect6(ivOrgImage);
                break;
            case R.id.effect7:


                    Effects.applyEffect7(ivOrgImage);
                break;
            case R.id.effect8:


                    Effects.applyEffect8(ivOrgImage);
                break;
            case R.id.effect9:


                    Effects.applyEffect9(ivOrgImage);
                break;
            case R.id.effect10:


                    Effects.applyEffect10(ivOrgImage);
                break;
            case R.id.effect11:


                    Effects.applyEffect11(ivOrgImage);
                break;
            case R.id.effect12:


                    Effects.applyEffect12(ivOrgImage);
                break;
            case R.id.effect13:


                    Effects.applyEffect13(ivOrgImage);
                break;
            case R.id.effect14:


                    Effects.applyEffect14(ivOrgImage);
                break;
            case R.id.effect15:


                    Effects.applyEffect15(ivOrgImage);
                break;
            case R.id.effect16:


                    Effects.applyEffect16(ivOrgImage);
                break;
            case R.id.effect17:


                    Effects.applyEffect17(ivOrgImage);

                break;
            case R.id.effect18:


                    Effects.applyEffect18(ivOrgImage);

                break;
            case R.id.effect19:


                    Effects.applyEffect19(ivOrgImage);

                break;
            case R.id.effect20:


                    Effects.applyEffect20(ivOrgImage);

                break;
            case R.id.effect21:


                    Effects.applyEffect21(ivOrgImage);

                break;
            case R.id.effect22:


                    Effects.applyEffect22(ivOrgImage);

                break;
            case R.id.ivBack:
                // Same reset as onBackPressed. This path finishes directly and does not show the
                // ad.
                id = R.id.ivBack;

                editImage = "";
                editImage2 = "";
                editImage3 = "";
                editImage4 = "";
                editImage5 = "";
                editImage6 = "";
                editImage7 = "";
                editImage8 = "";
                editImage9 = "";
                finish();

                break;
            case R.id.ll_text:

                    if (customStckerTextView != null) {
                        customStckerTextView.setInEdit(false);
                    }
                    if (stickerView != null) {
                        stickerView.setInEdit(false);
                    }
                    // Opens the text dialog after deselecting, so the text sticker it adds becomes
                    // the only text sticker in edit.
                    selecttext();

                break;
            case R.id.linearStickers:

                    // The seek panel is hidden before the sticker picker opens.
                    linearSeek.setVisibility(View.GONE);

                    if (customStckerTextView != null) {
                        customStckerTextView.setInEdit(false);
                    }
                    if (stickerView != null) {
                        stickerView.setInEdit(false);
                    }
                    showStickerDialog();

                break;
        }
    }

    /**
     * Gate for frame ids 0 and 1, which need three slots. On success the capture and file write
     * finish before the share screen starts, so url_shareImage and Utility.shareFile already point
     * at the new file. On failure the toast is posted through showToast because this runs on a
     * worker thread.
     */
    private void checkImages() {
        if (editImage.equals("") || editImage2.equals("") || editImage3.equals("")) {
            showToast("Please Select Image..");
        } else {
            saveImage(getMainFrameBitmap());
            shareActivity();
        }
    }

    /**
     * Four-slot gate used for frame ids 2 to 8. It follows the same order as checkImages: check,
     * capture, save, then share.
     */
    private void checkImages1() {
        if (editImage.equals("") || editImage2.equals("") || editImage3.equals("") || editImage4.equals("")) {
            showToast("Please Select Image..");
        } else {
            saveImage(getMainFrameBitmap());
            shareActivity();
        }
    }

    /**
     * Five-slot gate used for frame ids 9 to 15.
     */
    private void checkImages2() {
        if (editImage.equals("") || editImage2.equals("") || editImage3.equals("") || editImage4.equals("")
                || editImage5.equals("")) {
            showToast("Please Select Image..");
        } else {
            saveImage(getMainFrameBitmap());
            shareActivity();
        }
    }

    /**
     * Six slots must be filled.
     */
    private void checkImages3() {
        // Used for frame ids 16 to 18.
        if (editImage.equals("") || editImage2.equals("") || editImage3.equals("") || editImage4.equals("")
                || editImage5.equals("") || editImage6.equals("")) {
            showToast("Please Select Image..");
        } else {
            saveImage(getMainFrameBitmap());
            shareActivity();
        }
    }

    /**
     * Eight-slot gate used for frame id 19, covering editImage through editImage8.
     */
    private void checkImages4() {
        if (editImage.equals("") || editImage2.equals("") || editImage3.equals("") || editImage4.equals("")
                || editImage5.equals("") || editImage6.equals("") || editImage7.equals("") || editImage8.equals("")) {
            showToast("Please Select Image..");
        } else {
            saveImage(getMainFrameBitmap());
            shareActivity();
        }
    }

    /**
     * The save runs on a worker thread, where a toast can't be shown.
     */
    private void showToast(final String text) {
        // runOnUiThread posts the runnable when the caller is off the main thread and runs it at
        // once when the caller is on the main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Appends 43 drawables, and grid position n picks entry n, so the order here is the order
     * shown in the dialog. The list is appended without clearing; showStickerDialog hands it a new
     * list each time, so entries are not doubled.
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

    private void openGallery() {
        // Starts the system picker for external images with RESULT_LOAD_IMAGE as the request code.
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), RESULT_LOAD_IMAGE);
    }

    public static String selected_uri;
    private ProgressDialog progressDialog;
    private InterstitialAd interstitial;
    /**
     * Last action that may pass through the ad, either R.id.save or R.id.ivBack, and read by
     * onAdClosed. It starts at 0, which matches neither.
     */
    private int id;

    private Bitmap getMainFrameBitmap() {
        // The capture is taken from the layout's drawing cache, which is switched on only for this
        // copy and switched off right after.
        MainFrameLayout.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(MainFrameLayout.getDrawingCache());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            bitmap.setConfig(Bitmap.Config.ARGB_8888);
        }
        MainFrameLayout.setDrawingCacheEnabled(false);
        finalEditedImage = bitmap;

        // Trim the transparent border around the frame

        int imgHeight = bitmap.getHeight();
        int imgWidth  = bitmap.getWidth();

        // smallX and smallY hold the first content column and row. largeX and largeY hold width or
        // height minus the index of the last content column or row. All four start at full size so
        // that any content pixel lowers them. For example, a 50 pixel wide capture with content in
        // columns 5 to 44 gives smallX 5 and largeX 6.
        int smallX = imgWidth, largeX = imgWidth, smallY = imgHeight, largeY = imgHeight;
        int pixel;

        // Reads every pixel column by column, which is width times height getPixel calls. A pixel
        // counts as content when its whole ARGB value is non-zero, so a fully transparent pixel
        // that still has color bits set also counts.
        for (int i=0; i < imgWidth; i++) {
            for (int j = 0; j < imgHeight; j++) {
                pixel = bitmap.getPixel(i, j);
                if (pixel != 0) {
                    if (i < smallX) {
                        smallX = i;
                    }
                    if ((imgWidth - i) < largeX) {
                        largeX = imgWidth - i;
                    }
                    if (j < smallY) {
                        smallY = j;
                    }
                    if ((imgHeight - j) < largeY) {
                        largeY = imgHeight - j;
                    }
                }
            }
        }


        // If no pixel is non-zero, all four values stay at full size and the computed width is
        // negative, so createBitmap throws to the caller's catch.
        Log.d("Trimed bitmap", "left:" + smallX + " right:" + largeX + " top:" + smallY + " bottom:" + largeY);

        // The crop width is the full width less both margins, plus one as largeX counts the last
        // content column itself; for a 100 pixel wide capture with smallX 10 and largeX 11 the
        // result is 80 pixels wide starting at column 10.
        return Bitmap.createBitmap(bitmap, smallX , smallY , imgWidth-smallX-largeX+1 , imgHeight-smallY-largeY+1);
    }


    /**
     * Writes the bitmap as a JPEG into a folder named after the app at the root of external
     * storage. It publishes the path for the share screen, then asks the media scanner to index
     * the file.
     */
    private void saveImage(Bitmap finalBitmap2) {
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        File myDir = new File(root + "/" + getString(R.string.app_name));
        myDir.mkdirs();
        // The timestamp has one-second resolution. Two saves in the same second get the same name,
        // and FileOutputStream overwrites the earlier file.
        String pic_name = getString(R.string.app_name) +
                new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpeg";
        File mFile = new File(myDir, pic_name);
        File to1 = new File(mFile.toString());
        mFile.renameTo(to1);
        // Set before writing, so the share screen started after this method returns finds the path
        // in both url_shareImage and Utility.shareFile.
        url_shareImage = root + "/" + getString(R.string.app_name) + "/" + pic_name;
        Utility.shareFile = new File(url_shareImage);
        try {
            OutputStream fOut = new FileOutputStream(mFile);

            // JPEG stores no alpha, so the capture's transparent pixels lose their transparency on
            // write. Quality 100 is the highest setting the compressor takes.
            finalBitmap2.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
            fOut.flush();
            fOut.close();
            // The scan broadcast makes the new file visible to gallery apps without waiting for a
            // full rescan.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(mFile)));
        } catch (Exception e) {
            // IO failures are wrapped so they reach the worker thread's catch in the calling save
            // path.
            throw new RuntimeException(e);
        }
    }

    private void shareActivity() {
        Intent intent = new Intent(getApplicationContext(), ShareImageActivity.class);
        // Request code 3 lets onActivityResult recognise the share screen's result.
        startActivityForResult(intent, 3);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A successful share result is passed up as RESULT_OK to whatever started this screen.
        // Other request codes, including the gallery one, are ignored.
        if (resultCode == RESULT_OK && requestCode == 3) {
            setResult(RESULT_OK);
        }

    }


    /**
     * Wires each effect thumbnail to onClick and renders each thumbnail with its own filter. The
     * pairing of ids to filters here must match the cases in onClick.
     */
    private void bindEffectIcon() {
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

    public void showStickerDialog() {

        // A titleless dialog with a transparent background that closes on an outside touch or on
        // its back icon.
        final Dialog dial = new Dialog(this);

        dial.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dial.setContentView(R.layout.sticker_dialog);
        dial.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dial.setCanceledOnTouchOutside(true);

        ImageView ivDialogBack = (ImageView) dial.findViewById(R.id.ivDialogBack);
        ivDialogBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dial.dismiss();
            }
        });

        // A new list on each opening keeps setStickerList's appends from piling up.
        stickerlist = new ArrayList<>();
        GridView gridStickers = (GridView) dial.findViewById(R.id.gridStickers);
        setStickerList();
        stickerAdapter = new AdapterSticker(getApplicationContext(), stickerlist);
        gridStickers.setAdapter(stickerAdapter);
        gridStickers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // A tap adds the chosen sticker over the canvas and closes the picker.
                addStickerView(stickerlist.get(position));
                dial.dismiss();
            }
        });
        dial.show();
    }

    /**
     * Creates a StickerView that fills MainFrameLayout and adds it as the last child, so it draws
     * above the layout fragment and earlier stickers. It records the view in views and makes it
     * the sticker in edit.
     */
    private void addStickerView(int sticker) {
        final StickerView stickerView = new StickerView(this);
        stickerView.setImageResource(sticker);
        stickerView.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onDeleteClick() {
                // Deleting removes the sticker from both the tracking list and the layout.
                views.remove(stickerView);
                MainFrameLayout.removeView(stickerView);
            }

            @Override
            public void onEdit(StickerView view) {
                // Moves edit focus to the tapped sticker. The text sticker and the previous image
                // sticker leave edit mode first. stickerView is non-null here because
                // setCurrentEdit ran when this sticker was added.
                if (customStckerTextView != null) {
                    customStckerTextView.setInEdit(false);
                }
                ImageEditingMain.this.stickerView.setInEdit(false);
                ImageEditingMain.this.stickerView = view;
                ImageEditingMain.this.stickerView.setInEdit(true);
            }

            @Override
            public void onTop(StickerView view) {
                // Moves the view to the end of views only; the child order in MainFrameLayout is
                // not changed here. With views [a, b, c], onTop(a) gives [b, c, a], and onTop(c)
                // leaves the list as it is.
                int indexOf = views.indexOf(view);
                if (indexOf != views.size() - 1) {
                    views.add(views.remove(indexOf));
                }
            }
        });
        MainFrameLayout.addView(stickerView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        views.add(stickerView);
        setCurrentEdit(stickerView);
    }

    /**
     * Takes both the text sticker and the previous image sticker out of edit, then stores and
     * activates the new one.
     */
    private void setCurrentEdit(StickerView stickerView) {
        if (customStckerTextView != null) {
            customStckerTextView.setInEdit(false);
        }
        if (this.stickerView != null) {
            this.stickerView.setInEdit(false);
        }
        this.stickerView = stickerView;
        stickerView.setInEdit(true);
    }

    /**
     * Builds a new text dialog on each call. It offers typing in edittext, a font grid, a color
     * grid and an alignment cycle, and a done button that renders the text to a bitmap and adds it
     * as a text sticker. The keyboard, font and color buttons swap between the soft keyboard and
     * the two grids so only one shows at a time.
     */
    protected void selecttext() {

        dialog = new Dialog(ImageEditingMain.this);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.activity_text);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        inputmethodmanager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The soft keyboard is forced up as the dialog opens, and edittext takes focus just below.
        inputmethodmanager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

        // An off-screen TextView that mirrors the font, color and gravity choices. It is not added
        // to any layout here.
        final TextView textView = new TextView(this);
        edittext = (EditText) dialog.findViewById(R.id.edittext);
        edittext.requestFocus();


        linearFontlist = (LinearLayout) dialog.findViewById(R.id.llfontlist);
        linearFontlist.setVisibility(View.GONE);

        gridFontlist = (GridView) dialog.findViewById(R.id.FontGrid);
        gridFontlist.setAdapter(new FontStyleAdapter(ImageEditingMain.this, fonts));

        gridFontlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // type is a field, so the chosen font carries over to later dialogs and is applied
                // to the rendered text at done.
                type = Typeface.createFromAsset(getAssets(), fonts[position]);
                edittext.setTypeface(type);
                textView.setTypeface(type);

            }
        });

        linearColorlist = (LinearLayout) dialog.findViewById(R.id.ll_colorlist);
        linearColorlist.setVisibility(View.GONE);

        gridColorlist = (GridView) dialog.findViewById(R.id.ColorGridView);
        // Swatch colors come from HSVColors, and each grid position's Integer is the color the
        // click handler reads back.
        final ArrayList<Integer> colors = HSVColors();
        final ArrayAdapter<Integer> adapter = new ArrayAdapter<Integer>(getApplicationContext(),
                android.R.layout.simple_list_item_1, colors) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The stock item is a TextView. Its text is cleared and its background set, so
                // each cell is a plain swatch forced to a columnWidth square.
                TextView view = (TextView) super.getView(position, convertView, parent);

                view.setBackgroundColor(colors.get(position));

                view.setText("");

                view.setLayoutParams(new GridView.LayoutParams(GridView.LayoutParams.MATCH_PARENT,
                        GridView.LayoutParams.MATCH_PARENT));
                AbsListView.LayoutParams oldLayoutParams = (AbsListView.LayoutParams) view.getLayoutParams();
                oldLayoutParams.width = columnWidth;
                oldLayoutParams.height = columnWidth;
                view.setLayoutParams(oldLayoutParams);
                view.requestLayout();

                return view;
            }
        };
        gridColorlist.setAdapter(adapter);
        gridColorlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> av, View v, int position, long id) {
                // Unboxes the tapped swatch's Integer into the color used for both text views and
                // for the rendered sticker.
                pickedColor = (int) av.getItemAtPosition(position);
                edittext.setTextColor(pickedColor);
                textView.setTextColor(pickedColor);
            }
        });

        ivKeyboard = (ImageView) dialog.findViewById(R.id.ivKeyboard);
        ivKeyboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the keyboard again and hides both grids, so typing resumes with the full
                // dialog.
                InputMethodManager imm = (InputMethodManager) getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(edittext,InputMethodManager.SHOW_FORCED);
                linearFontlist.setVisibility(View.GONE);
                linearColorlist.setVisibility(View.GONE);
            }
        });

        ivFontstyle = (ImageView) dialog.findViewById(R.id.ivFontstyle);
        ivFontstyle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // Shows the font grid, hides the color grid and closes the keyboard so the
                    // grid is not covered.
                    linearFontlist.setVisibility(View.VISIBLE);
                    linearColorlist.setVisibility(View.GONE);
                    InputMethodManager imm = (InputMethodManager)
                            getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(edittext.getWindowToken(), 0);
            }
        });

        ivColor = (ImageView) dialog.findViewById(R.id.ivColor);
        ivColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the color grid, hides the font grid and closes the keyboard.
                InputMethodManager imm = (InputMethodManager)
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(edittext.getWindowToken(), 0);
                linearColorlist.setVisibility(View.VISIBLE);
                linearFontlist.setVisibility(View.GONE);
            }
        });

        ivGravity = (ImageView) dialog.findViewById(R.id.ivGravity);
        ivGravity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap advances the cycle. From state 0 it sets right and goes to 1, from 1 it
                // sets left and goes to 2, and from 2 it sets center and goes back to 0.
                if (alignment == 0) {
                    alignment = 1;
                    ivGravity.setImageDrawable(getResources().getDrawable(R.drawable.alignright));
                    edittext.setGravity(Gravity.RIGHT);
                    textView.setGravity(Gravity.RIGHT);
                } else if (alignment == 1) {
                    ivGravity.setImageDrawable(getResources().getDrawable(R.drawable.alignleft));
                    edittext.setGravity(Gravity.LEFT);
                    textView.setGravity(Gravity.LEFT);
                    alignment = 2;
                } else if (alignment == 2) {
                    alignment = 0;
                    ivGravity.setImageDrawable(getResources().getDrawable(R.drawable.aligncenter));
                    edittext.setGravity(Gravity.CENTER);
                    textView.setGravity(Gravity.CENTER);
                }
            }
        });

        ivDone = (ImageView) dialog.findViewById(R.id.ivDone);
        // Source view for the render at done. Its drawing cache is enabled here so
        // buildDrawingCache can fill it later.
        final TextView txtEnteredText = (TextView) dialog.findViewById(R.id.tvEnterText);
        txtEnteredText.setDrawingCacheEnabled(true);
        ivDone.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The keyboard is closed before the text is read, so the capture is not taken with
                // the keyboard open.
                inputmethodmanager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                String strText = edittext.getText().toString();
                // Empty text only shows a toast, and the dialog stays open for another try.
                if (strText.isEmpty()) {
                    Toast.makeText(ImageEditingMain.this, "text empty", Toast.LENGTH_SHORT).show();
                } else {
                    // The typed text, font and color are copied onto the render source. Gravity is
                    // always centered here, whatever the alignment cycle chose.
                    txtEnteredText.setText(strText);
                    txtEnteredText.setTypeface(type);
                    txtEnteredText.setTextColor(pickedColor);
                    txtEnteredText.setGravity(Gravity.CENTER);
                    // The cache bitmap is wrapped in an unattached ImageView. loadBitmapFromView
                    // measures it, draws it into a new ARGB bitmap, and CropBitmapTransparency
                    // then trims that bitmap to its visible pixels.
                    ImageView cv = new ImageView(ImageEditingMain.this);

                    // Build drawing cache of txtEnteredText and set to cv
                    txtEnteredText.buildDrawingCache();
                    cv.setImageBitmap(txtEnteredText.getDrawingCache());

                    textBitmap = loadBitmapFromView(cv);
                    // Crop bitmap
                    textBitmap = CropBitmapTransparency(textBitmap);

                    // Remove drawing cache of txtEnteredText
                    txtEnteredText.setDrawingCacheEnabled(false);

                    InputMethodManager imm = (InputMethodManager)
                            getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(edittext.getWindowToken(), 0);

                    // The text sticker fills MainFrameLayout and is centered. It is added last so
                    // it draws above everything before it, and it is recorded in stickers.
                    final CustomStckerTextView stickerTextView = new CustomStckerTextView(ImageEditingMain.this);
                    stickerTextView.setBitmap(textBitmap);
                    MainFrameLayout.addView(stickerTextView, new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
                    stickers.add(stickerTextView);
                    stickerTextView.setInEdit(true);
                    // setCurrentEditForText only stores and activates the new sticker. The
                    // previous text sticker already left edit mode in the ll_text click that
                    // opened this dialog.
                    setCurrentEditForText(stickerTextView);
                    stickerTextView.setOperationListener(new CustomStckerTextView.OperationListener() {
                        @Override
                        public void onDeleteClick() {
                            stickers.remove(stickerTextView);
                            MainFrameLayout.removeView(stickerTextView);
                        }

                        @Override
                        public void onEdit(CustomStckerTextView stickerTextView2) {
                            // Swaps edit focus between text stickers. customStckerTextView is set
                            // by the time any text sticker exists.
                            customStckerTextView.setInEdit(false);
                            customStckerTextView = stickerTextView2;
                            customStckerTextView.setInEdit(true);
                        }

                        @Override
                        public void onTop(CustomStckerTextView stickerTextView2) {
                            // Reorders stickers only, with the same rule as image stickers: the
                            // tapped one moves to the end of the list unless it is already last.
                            int indexOf = stickers.indexOf(stickerTextView2);
                            if (indexOf != stickers.size() - 1) {
                                stickers.add(stickers.remove(indexOf));
                            }
                        }
                    });

                    dialog.dismiss();
                }
            }
        });
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode,
                                 KeyEvent event) {
                // Only a completed back press, a key-up that was not cancelled, closes the dialog,
                // and returning true marks the key as handled.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
                        && !event.isCanceled()) {

                    dialog.cancel();
                    return true;
                }
                return false;
            }
        });


        // The window attributes are set after show to stretch the dialog across the screen.
        // FILL_PARENT is the older name for MATCH_PARENT.
        dialog.show();
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.FILL_PARENT;
        lp.height = WindowManager.LayoutParams.FILL_PARENT;
        window.setAttributes(lp);
    }

    /**
     * Stores the given sticker as current and turns its edit mode on. It skips the edit call when
     * given null.
     */
    private void setCurrentEditForText(CustomStckerTextView customStckerTextView2) {
        customStckerTextView = customStckerTextView2;
        if (customStckerTextView != null) {
            customStckerTextView.setInEdit(true);
        }
    }

    /**
     * Builds the palette in bands. Each band steps hue from 0 to 360 by 20, which is 19 hues: 19
     * full colors, then 57 lighter tints at saturation 0.25, 0.5 and 0.75, then 38 darker shades
     * at value 0.5 and 0.75. Greys from black upward in steps of 0.1 follow, for 114 colors before
     * the greys.
     */
    public static ArrayList<Integer> HSVColors() {
        ArrayList<Integer> colors = new ArrayList<>();
        int hue = 0;
        for (hue = 0; hue <= 360; hue += 20) {
            int color = HSVColor(hue, 1, 1);
            colors.add(color);
        }
        for (hue = 0; hue <= 360; hue += 20) {
            colors.add(HSVColor(hue, 0.25f, 1f));
            colors.add(HSVColor(hue, 0.50f, 1f));
            colors.add(HSVColor(hue, 0.75f, 1f));
        }
        for (hue = 0; hue <= 360; hue += 20) {
            colors.add(HSVColor(hue, 1f, 0.5f));
            colors.add(HSVColor(hue, 1f, 0.75f));
        }
        float value = 0f;
        for (value = 0f; value <= 1; value += 0.1f) {
            colors.add(HSVColor(0f, 0f, value));
        }
        return colors;
    }

    /**
     * Converts one HSV triple to a packed color with alpha 255, so every swatch is fully opaque.
     */
    public static int HSVColor(float hue, float saturation, float value) {
        float[] hsvColor = new float[3];
        hsvColor[0] = hue;
        hsvColor[1] = saturation;
        hsvColor[2] = value;

        int alpha = 255;
        return Color.HSVToColor(alpha, hsvColor);
    }

    public static Bitmap loadBitmapFromView(View v) {
        // A view that was never measured, like the ImageView built at done, is measured, laid out
        // at the origin at its measured size and drawn into a bitmap of that size. A laid-out view
        // is drawn at its current width and height instead.
        if (v.getMeasuredHeight() <= 0) {
            v.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            Bbitmap = Bitmap.createBitmap(v.getMeasuredWidth(), v.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            canvas = new Canvas(Bbitmap);
            v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
            v.draw(canvas);
            return Bbitmap;
        }
        Bbitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        canvas = new Canvas(Bbitmap);
        v.layout(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
        v.draw(canvas);
        return Bbitmap;
    }

    /**
     * Returns the smallest sub-bitmap that holds every pixel with alpha above zero. For a 10 by 10
     * bitmap whose only visible pixels are at (2,3) and (5,7), the result is 4 wide and 5 high,
     * starting at (2,3).
     */
    Bitmap CropBitmapTransparency(Bitmap sourceBitmap) {
        int minX = sourceBitmap.getWidth();
        int minY = sourceBitmap.getHeight();
        int maxX = -1;
        int maxY = -1;
        for (int y = 0; y < sourceBitmap.getHeight(); y++) {
            for (int x = 0; x < sourceBitmap.getWidth(); x++) {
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
        // maxX and maxY start at -1 and are only raised by a visible pixel, so they stay below
        // minX or minY only when no pixel is visible.
        if ((maxX < minX) || (maxY < minY))
            return null; // Bitmap is entirely transparent

        // crop bitmap to non-transparent area and return:
        return Bitmap.createBitmap(sourceBitmap, minX, minY, (maxX - minX) + 1, (maxY - minY) + 1);
    }

    /**
     * Loads a fresh ad into the same InterstitialAd, so its listener stays attached for the next
     * save.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);
    }

    }
