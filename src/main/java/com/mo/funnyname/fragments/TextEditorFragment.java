/*
 * Shows the name passed in the fragment arguments as a bitmap drawn one character at a time and
 * lets the user restyle, reposition and share it. initViews splits the trimmed name into charList,
 * builds the initial bitmap, and wires the buttons and a four-detector touch handler on
 * previewImage. Each render method (random colours, one colour, per-letter colours from the style)
 * draws the same characters into a new bitmap, sets it on previewImage, and replaces
 * canvasLayout's content with a new SandboxView. Image requests chain through onActivityResult:
 * picking (request 0) or the camera (request 2) leads to a crop (request 1), whose result is
 * blurred into the canvas background. Sharing snapshots canvasLayout and hands the PNG bytes to
 * ShareImageFragment.
 */
package com.mo.funnyname.fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.util.LruCache;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;
import androidx.renderscript.Allocation;
import androidx.renderscript.Element;
import androidx.renderscript.RenderScript;
import androidx.renderscript.ScriptIntrinsicBlur;

import com.almeros.android.multitouch.MoveGestureDetector;
import com.almeros.android.multitouch.RotateGestureDetector;
import com.almeros.android.multitouch.ShoveGestureDetector;
import com.common.sysutil.FileUriProvider;
import com.mo.funnyname.AppState;
import com.mo.funnyname.SandboxView;
import com.mo.funnyname.SavedStyle;
import com.mo.funnyname.UriPathUtils;
import com.rtugeek.android.colorseekbar.ColorSeekBar;
import com.st.and.likes.editor.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Random;

/**
 * Registers itself as the touch listener of previewImage; the gesture fields below are shared
 * between onTouch and the four listener classes at the end.
 */
public class TextEditorFragment extends Fragment implements View.OnTouchListener {
    /**
     * inputText is the name exactly as received; trimmedText is the same name with outer
     * whitespace removed, and only it is split into the characters that get drawn.
     */
    public String inputText,fontName,trimmedText;
    public ArrayList<String> fontList;
    public RelativeLayout rootLayout,bottomLayout,colorPickerLayout;
    public ImageView fontPickerButton,textColorButton, backButton,shareButton, randomButton,textView;
    public RecyclerView fontListView;
    /**
     * Boxed copy of trimmedText used only while charList is filled in initViews.
     */
    java.lang.Character[] charArray;
    Bitmap textBitmap,snapshot;
    /**
     * Every colour chosen by renderRandomText is appended to its saveRandom_clr list, so the list
     * grows on each random redraw.
     */
    SavedStyle textSettings;
    /**
     * Per-character colours from the style argument; renderColoredText and renderLargeText read
     * entry i for character i, so it needs at least as many entries as charList.
     */
    public ArrayList<Integer> colorList;
    View sandboxView;
    /**
     * Both preference handles are obtained and cleared only in onDestroy.
     */
    SharedPreferences fontPrefs;
    ArrayList<Character> charList;
    SharedPreferences angleScalePrefs;
    /**
     * Content Uri that cropImage hands to the crop activity; onActivityResult sets it before each
     * crop.
     */
    Uri imageUri;
    Bitmap pickedBitmap;
    FrameLayout canvasLayout;
    ImageView backgroundColorButton;

    private ScaleGestureDetector scaleDetector;
    private RotateGestureDetector rotateDetector;
    private MoveGestureDetector moveDetector;
    private ShoveGestureDetector alphaDetector;

    ImageView previewImage;
    /**
     * Rebuilt from scratch on every touch event from scale, rotation, translateX/Y and the
     * drawable size.
     */
    private Matrix transform = new Matrix();

    /**
     * Starting zoom; ScaleListener keeps it between 0.1 and 10.
     */
    private float scale = 0.4f;
    private float rotation = 0.0f;
    private float translateX = 0.0f;
    private float translateY = 0.0f;
    /**
     * Opacity applied to previewImage, kept in 0..255 by AlphaListener.
     */
    private int alpha = 255;

    /**
     * Intrinsic size of the drawable read in initViews, used to find the pivot at the centre of
     * the scaled image.
     */
    private int imageWidth, imageHeight;


    /**
     * Makes the bottom bar, back and share buttons tappable again.
     */
    public void enableButtons() {
        bottomLayout.setClickable(true);
        backButton.setClickable(true);
        shareButton.setClickable(true);
    }

    /**
     * Acts only on RESULT_OK: 0 comes from pickImage, 1 from cropImage, 2 from openCamera. A
     * cancelled or failed result of any kind is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == Activity.RESULT_OK) {

            // check from which activity we are receiving a response
            switch (requestCode) {

                // Gallery pick: the returned Uri is turned into a file path, then into a provider
                // Uri for that file, stored in imageUri, and the crop is started.
                case 0: {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                        Uri selectedImages = data.getData();
                        String selectedImagePath = resolvePath(selectedImages);
                        File f1 = new File(selectedImagePath);
                        selectedImages = FileUriProvider.getUriForFile(getContext(), f1);
                        imageUri = selectedImages;

                        cropImage(canvasLayout.getWidth(), 1);

                    } else {

                        Uri selectedImages = data.getData();
                        // Keeps only the read and write grant bits from the returned intent;
                        // taking them as persistable keeps access to a document opened with
                        // ACTION_OPEN_DOCUMENT after the app restarts.
                        final int takeFlags = data.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        ContentResolver resolver = getActivity().getContentResolver();
                        resolver.takePersistableUriPermission(selectedImages, takeFlags);
                        String selectedImagePath = resolvePath(selectedImages);
                        File f1 = new File(selectedImagePath);
                        selectedImages = FileUriProvider.getUriForFile(getContext(), f1);
                        imageUri = selectedImages;

                        cropImage(canvasLayout.getWidth(), 1);

                    }


                    break;
                }
                // The crop was started with return-data set, so the cropped image arrives as a
                // Bitmap in the "data" extra. It is blurred and set as the canvas background.
                // setBackground needs API 16, so below that no background is set.
                case 1: {
                    pickedBitmap = data.getExtras().getParcelable("data");
                    Bitmap bmp = blurBitmap(pickedBitmap);
                    BitmapDrawable bitmapDrawable = new BitmapDrawable(bmp);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        canvasLayout.setBackground(bitmapDrawable);
                    }
                    break;
                }
                // The camera, started without an output Uri, returns only a thumbnail in the
                // "data" extra. It is saved to the media store to get a Uri that the crop activity
                // can read.
                case 2: {
                    Bitmap photo = (Bitmap) data.getExtras().get("data");

                    Uri  u =   saveBitmapAsUri(getActivity(),photo);
                    new File(getFilePath(u));
                    imageUri = u;
                    // Any exception from starting the crop is swallowed. The finally block always
                    // sets the blurred thumbnail as background, so a background shows at once; a
                    // finished crop later replaces it through request 1.
                    try {
                        cropImage(canvasLayout.getWidth(), 1);
                    }catch (Exception e){
                    }finally {
                        Bitmap bmp =  blurBitmap((Bitmap) data.getExtras().get("data"));
                        BitmapDrawable bitmapDrawable = new BitmapDrawable(bmp);
                        canvasLayout.setBackground(bitmapDrawable);
                    }
                    break;
                }
            }


        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with no parent; the returned view is attached by the fragment framework.
        View view = inflater.inflate(R.layout.activity_chnage__rotate__selceted_name,null);

        // Hides the soft keyboard, which may still be open from the screen where the name was
        // typed.
        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        // Everything else, including the first render, happens in initViews, so the view tree must
        // exist before any render method runs.
        initViews(view);

        return view;
    }

    @Override
    public void onDestroy() {
        // Empties both preference files when the fragment is destroyed. clear() removes every key,
        // so the stored font, angle and scale are gone afterwards.
        fontPrefs = getActivity().getSharedPreferences("fontprefe",Context.MODE_PRIVATE);
        angleScalePrefs = getActivity().getSharedPreferences("font_angle_scaling",Context.MODE_PRIVATE);
        angleScalePrefs.edit().remove("angle").apply();
        angleScalePrefs.edit().remove("scale").apply();
        angleScalePrefs.edit().clear().apply();
        fontPrefs.edit().remove("font").apply();
        fontPrefs.edit().clear().apply();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 1 comes from the share button, which asks for read and write storage
        // together. Sharing proceeds only when both are granted; otherwise a toast is shown.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED&& grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                shareImage();
            }else {
                Toast.makeText(getActivity(),"sorry can not access gallery ..!",Toast.LENGTH_SHORT).show();
            }
        }else{
            super.onRequestPermissionsResult(requestCode,permissions,grantResults);
        }

    }

    @Override
    public void onStart() {
        // Re-enables the bottom bar each time the fragment becomes visible, for example after an
        // overlay fragment is popped.
        bottomLayout.setClickable(true);
        super.onStart();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // All four detectors see every event; their listeners only update the gesture fields, and
        // the matrix is rebuilt from those fields below.
        scaleDetector.onTouchEvent(event);
        rotateDetector.onTouchEvent(event);
        moveDetector.onTouchEvent(event);
        alphaDetector.onTouchEvent(event);


        // Half the scaled drawable size, i.e. the image centre. Example: width 200 at scale 0.4
        // gives 40.
        float rotateAdjX = imageWidth*scale/2;
        float rotateAdjY = imageHeight*scale/2;


        // Scale first, then rotate about the scaled centre, then shift so that centre lands on
        // translateX/translateY. Example: rotateAdjX 40 and translateX 540 put the left edge at
        // 500.
        transform.reset();
        transform.postScale(scale, scale);
        transform.postRotate(rotation, rotateAdjX, rotateAdjY);
        transform.postTranslate(translateX - rotateAdjX, translateY - rotateAdjY);

        ImageView view = (ImageView) v;
        view.setImageMatrix(transform);
        // Uses the int overload, which takes opacity as 0..255.
        view.setAlpha(alpha);

        // Returning true keeps this view receiving the rest of the gesture's move events.
        return true;
    }

    @SuppressLint("NewApi")
    public void redrawText(){


        // When AppState.isFontApplied is set, the font file name comes from AppState.appliedFont instead
        // of fontName. Font files are read from assets/fonts/.
        if (AppState.isFontApplied){

            textBitmap =   renderRandomText(inputText,textView,Typeface.createFromAsset(getActivity().getAssets(),"fonts/"+AppState.appliedFont));

        }else{

            textBitmap =   renderRandomText(inputText,textView,Typeface.createFromAsset(getActivity().getAssets(),"fonts/"+fontName));

        }


        // The bitmap is rendered and wrapped before the null check, so previewImage is updated
        // even when canvasLayout is missing.
        sandboxView = new SandboxView(this,textBitmap);
        FrameLayout.LayoutParams newLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        newLayoutParams.gravity = Gravity.CENTER;

        if (canvasLayout != null) {
            canvasLayout.removeAllViews();
            canvasLayout.addView(sandboxView, newLayoutParams);

        }

    }

    @SuppressLint("NewApi")
    private void initViews(View view) {
        textSettings = new SavedStyle();

        previewImage = view.findViewById(R.id.imgView);

        Display display = getActivity().getWindowManager().getDefaultDisplay();
        // The image centre starts at the middle of the display, which is in screen pixels rather
        // than previewImage coordinates.
        translateX = (float) display.getWidth() / 2;
        translateY = (float) display.getHeight() / 2;

        Drawable picture = getResources().getDrawable(R.drawable.whatsapp_icon);

        imageHeight = picture.getIntrinsicHeight();
        imageWidth = picture.getIntrinsicWidth();

        float rotateAdjX = imageWidth*scale/2;
        float rotateAdjY = imageHeight*scale/2;

        // Same matrix as onTouch builds, without the rotation step, because rotation starts at 0.
        transform.postScale(scale, scale);
        transform.postTranslate(translateX - rotateAdjX, translateY - rotateAdjY);

        previewImage.setImageMatrix(transform);

        // onTouch calls all four detectors, so they are created before the touch listener is set.
        scaleDetector = new ScaleGestureDetector(getActivity(), new ScaleListener());
        rotateDetector = new RotateGestureDetector(getActivity(), new RotateListener());
        moveDetector = new MoveGestureDetector(getActivity(), new MoveListener());
        alphaDetector = new ShoveGestureDetector(getActivity(), new AlphaListener());

        fontList = new ArrayList<>();
        charArray = new java.lang.Character[0];
        charList = new ArrayList<>();


        // Expects "name", "array_fontList" and a SavedStyle under "data". The style's name is used
        // as a font file under assets/fonts, and letterColors supplies the per-letter colours.
        inputText =  getArguments().getString("name");
        fontList = getArguments().getStringArrayList("array_fontList");



        SavedStyle style = (SavedStyle) getArguments().getSerializable("data");

        fontName = style.name;
        colorList = style.letterColors;

        // Cleared here; renderLargeText sets it back to true during the first render.
        AppState.needsCentering = false;

        final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);

        // Use 1/8th of the available memory for this memory cache.
        final int cacheSize = maxMemory / 8;

        LruCache<String, Bitmap> lruCache = new LruCache<String, Bitmap>(cacheSize){
            @Override
            protected int sizeOf(String key, Bitmap bmp) {
                return bmp.getByteCount() / 1024;
            }
        };
        // One list entry per UTF-16 unit of the trimmed name. Inner spaces are kept as entries.
        // Example: "  Amy " gives 'A', 'm', 'y'.
        trimmedText = inputText.trim();

        charArray = toCharArray(trimmedText);
        for (int i = 0; i < charArray.length; i++) {

            Log.e("charArray", ""+charArray[i]);
            charList.add(charArray[i]);


        }

        previewImage.setOnTouchListener(this);

        canvasLayout = view.findViewById(R.id.relroot1);
        rootLayout = view.findViewById(R.id.relroot);
        fontPickerButton = view.findViewById(R.id.img_fontPicker);
        textColorButton = view.findViewById(R.id.img_setTxtClr);
        fontListView = view.findViewById(R.id.rec_fontList);
        bottomLayout = view.findViewById(R.id.rel_bottom);
        colorPickerLayout = view.findViewById(R.id.rel_colorPicker);
        ColorSeekBar colorSeekBar = view.findViewById(R.id.colorPickerText);
        ColorSeekBar colorSeekBar1 = view.findViewById(R.id.colorPickerBackground);
        ImageView setClr = view.findViewById(R.id.btn_setclr);
        backButton = view.findViewById(R.id.img_back);
        shareButton = view.findViewById(R.id.img_share);
        ImageView cancelButton = view.findViewById(R.id.img_cancle);
        randomButton = view.findViewById(R.id.img_random);
        TextView randomTxt = view.findViewById(R.id.txt_random);
        backgroundColorButton = view.findViewById(R.id.img_setBaclgroundClr);

        final ViewTreeObserver observer = rootLayout.getViewTreeObserver();
        // Runs after the first layout pass, when measured sizes are known. It makes rootLayout
        // square using its measured width (1000 px wide becomes 1000 by 1000) and places it below
        // the toolbar.
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Ensure you call it only once :
                rootLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                int width = rootLayout.getMeasuredWidth();
                RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(width, width);

                parms.addRule(RelativeLayout.BELOW, R.id.toolbar);
                parms.setMargins(100, 10, 70, 50);

                rootLayout.setLayoutParams(parms);
                rootLayout.setGravity(Gravity.CENTER_HORIZONTAL);

            }
        });



        // The first render uses the style's font at size 70 and its per-letter colours.
        textBitmap = renderLargeText(inputText,Typeface.createFromAsset(getActivity().getAssets(),"fonts/"+fontName));

        sandboxView = new SandboxView(this,textBitmap);
        FrameLayout.LayoutParams newLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        newLayoutParams.gravity = Gravity.CENTER;
        canvasLayout.addView(sandboxView,newLayoutParams);

        bottomLayout.setVisibility(View.VISIBLE);
        backButton.setClickable(true);
        shareButton.setClickable(true);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pops only when the back stack holds more than one entry; with one or none the
                // tap does nothing.
                if (getFragmentManager().getBackStackEntryCount() > 1) {
                    getFragmentManager().popBackStack();
                }
            }
        });

        // Tapping the canvas area brings back the bottom bar and hides the font list and colour
        // picker.
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomLayout.setVisibility(View.VISIBLE);
                fontListView.setVisibility(View.GONE);
                colorPickerLayout.setVisibility(View.GONE);
            }
        });
        fontPickerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The font list is passed on under "font_array", a different key from the
                // "array_fontList" this fragment reads.
                Bundle b = new Bundle();
                b.putString("name",inputText);
                b.putStringArrayList("font_array",fontList);
                Log.e("array_font for dialog", ""+fontList);



                Fragment fr=new CustomDialogFragment();
                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();

                fr.setArguments(b);
                // Added into dialog_container over this fragment, not replacing it; being on the
                // back stack means Back removes it.
                ft.add(R.id.dialog_container,fr);
                ft.addToBackStack(null);
                ft.commit();
            }
        });




        textColorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextColorFragment fragment = new TextColorFragment();
                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                ft.add(R.id.dialog_container, fragment, "SetTextColor_Fragment");
                ft.addToBackStack(null);
                ft.commit();

            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On API 23 and above only the read permission is checked, but both read and write
                // are requested with code 1; below 23 they are granted at install time.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (androidx.core.content.ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},1);
                    } else {
                        shareImage();
                    }
                }else {
                    shareImage();
                }

            }
        });


        randomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-renders with new random colours.
                redrawText();
            }
        });


        backgroundColorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shown in dialog_container above the canvas and removable with Back.
                SetBackgroundFragment fragment = new SetBackgroundFragment();
                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                ft.add(R.id.dialog_container, fragment, "SetBackground_Fragment");
                ft.addToBackStack(null);
                ft.commit();

            }
        });
    }


    public void shareImage(){


        snapshot = captureView(canvasLayout);


        ByteArrayOutputStream stream = new ByteArrayOutputStream();

        snapshot.compress(Bitmap.CompressFormat.PNG, 100, stream);
        byte[] byteArray = stream.toByteArray();

        Bundle b = new Bundle();
        b.putByteArray("image",byteArray);
        b.putString("txt_name",inputText);


        Fragment fr=new ShareImageFragment();
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.enter_from_right,R.anim.exit_to_left,R.anim.enter_from_left,R.anim.exit_to_right);
        ft.add(R.id.second_frame, fr, "ShareImage_Fragment");
        fr.setArguments(b);
        ft.addToBackStack(null);
        // commitAllowingStateLoss lets the transaction proceed after the activity's state has been
        // saved, where commit() would throw.
        ft.commitAllowingStateLoss();
    }


    /**
     * Fully opaque colour; nextInt(256) yields 0..255 for each channel.
     */
    int randomColor (){
        Random random = new Random();
        return Color.argb(255,random.nextInt(256),random.nextInt(256),random.nextInt(256));
    }

    private Bitmap renderRandomText(String text, ImageView textView, Typeface fonts){

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setFilterBitmap(true);
        paint.setTypeface(fonts);
        Rect rect = new Rect();
        paint.getTextBounds(text,0,text.length(),rect);

        paint.setTextSize(65);


        int width = (int) (paint.measureText(text) + 100f);
        int height = 500;

        Bitmap image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(image);
        float xPos=0;
        // Baseline that centres the glyphs vertically: ascent is negative, so subtracting half of
        // descent + ascent moves the baseline below the middle by about half the text height.
        int yPos = (int) ((canvas.getHeight() / 2) - ((paint.descent() + paint.ascent()) / 2)) ;
        // Shifts all characters 30 px down; renderColoredText does the same, but
        // renderTextWithColor and renderLargeText do not.
        canvas.translate(0,30);
        // With an empty charList nothing is drawn and a blank bitmap is returned.
        for(int i = 0; i < charList.size(); i++){
            int color = randomColor();
            paint.setColor(color);
            textSettings.saveRandom_clr.add(color);
            paint.setTextAlign(Paint.Align.CENTER);
            xPos+=(width-100f)/charList.size();
            canvas.getClipBounds(rect);
            canvas.drawText(String.valueOf(charList.get(i)),xPos , yPos, paint);
            Log.e("charArray", ""+String.valueOf(charList.get(i)));
        }

        // Besides returning the bitmap, each render method also shows it in previewImage.
        previewImage.setImageBitmap(image);
        return image;
    }
    @SuppressLint("NewApi")
    public void redrawWithColor(int color) {
        // fontName is overwritten here, so later redraws also use AppState.appliedFont.
        if (AppState.isFontApplied){
            fontName = AppState.appliedFont;
        }

        textBitmap = renderTextWithColor(inputText, textView,Typeface.createFromAsset(getActivity().getAssets(), "fonts/" + fontName), color);
        sandboxView = new SandboxView(TextEditorFragment.this, textBitmap);
        FrameLayout.LayoutParams newLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        newLayoutParams.gravity = Gravity.CENTER;

        if (canvasLayout != null) {
            canvasLayout.removeAllViews();
            canvasLayout.addView(sandboxView, newLayoutParams);
            if (fontListView != null) {
                fontListView.setVisibility(View.INVISIBLE);
            }
        }
        bottomLayout.setClickable(true);
        backButton.setClickable(true);
        shareButton.setClickable(true);
        // Cleared after rendering so the next call uses the colour argument instead of
        // AppState.textColor.
        AppState.isTextColorCancelled = false;

    }


    public void setBackgroundColor(int color){
        // A plain colour replaces any background drawable, including a blurred picture set through
        // onActivityResult.
        canvasLayout.setBackgroundColor(color);
    }

    public Bitmap renderTextWithColor(String text, View textView, Typeface fonts,int color){

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setFilterBitmap(true);
        paint.setTextSize(65);
        paint.setTypeface(fonts);
        Rect rect = new Rect();
        paint.getTextBounds(text,0,text.length(),rect);


        int width = (int) (paint.measureText(text) + 100f);
        int height = 500;

        Bitmap image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(image);
        float xPos=0;
        int widthCanvas = canvas.getWidth() / 4;
        int yPos        = (int) ((canvas.getHeight() / 2) - ((paint.descent() + paint.ascent()) / 2)) ;

        for(int i = 0; i < charList.size(); i++){
            // While AppState.isTextColorCancelled is set, AppState.textColor is used as the colour
            // instead of color. redrawWithColor clears the flag after rendering.
            if (AppState.isTextColorCancelled){
                paint.setColor(AppState.textColor);
            }else{
                paint.setColor(color);
            }

            paint.setTextAlign(Paint.Align.CENTER);
            xPos+=(width-100f)/charList.size();
            canvas.getClipBounds(rect);
            canvas.drawText(String.valueOf(charList.get(i)),xPos , yPos, paint);
            Log.e("charArray", ""+String.valueOf(charList.get(i)));
        }


        previewImage.setImageBitmap(image);
        return image;
    }
    public Bitmap captureView(View view) {

        view.setDrawingCacheEnabled(true);
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_LOW);
        view.buildDrawingCache();

        if (view.getDrawingCache() == null) {
            return null;
        } else {
            Bitmap drawingCache = Bitmap.createBitmap(view.getDrawingCache());
            view.setDrawingCacheEnabled(false);
            view.destroyDrawingCache();
            return drawingCache;
        }

    }
    @SuppressLint("NewApi")
    public void applyFont(String fontN){
        textBitmap = renderColoredText(inputText, Typeface.createFromAsset(getActivity().getAssets(), "fonts/" + fontN));
        sandboxView = new SandboxView(TextEditorFragment.this,textBitmap);
        FrameLayout.LayoutParams newLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        newLayoutParams.gravity = Gravity.CENTER;

        if (canvasLayout != null) {
            canvasLayout.removeAllViews();
            canvasLayout.addView(sandboxView,newLayoutParams);
            if (fontListView!=null){
                fontListView.setVisibility(View.INVISIBLE);
            }
        }

        bottomLayout.setClickable(true);
        backButton.setClickable(true);
        shareButton.setClickable(true);

    }

    private Bitmap renderColoredText(String text,Typeface fonts){

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setFilterBitmap(true);
        paint.setTextSize(65);
        paint.setTypeface(fonts);
        Rect rect = new Rect();
        paint.getTextBounds(text,0,text.length(),rect);


        int width = (int) (paint.measureText(text) + 100f);
        int height = 500;

        Bitmap image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(image);
        float xPos=0;
        int yPos        = (int) ((canvas.getHeight() / 2) - ((paint.descent() + paint.ascent()) / 2)) ;
        canvas.translate(0,30);
        for(int i = 0; i < charList.size(); i++){
            paint.setColor(colorList.get(i));
            paint.setTextAlign(Paint.Align.CENTER);
            xPos+=(width-100f)/charList.size();
            canvas.getClipBounds(rect);
            canvas.drawText(String.valueOf(charList.get(i)),xPos , yPos, paint);
            Log.e("charArray", ""+String.valueOf(charList.get(i)));
        }

        previewImage.setImageBitmap(image);
        return image;
    }
    /**
     * Used for the first render: size 70, height 400, no shift, per-letter colours. It sets
     * AppState.needsCentering to true as a side effect.
     */
    private Bitmap renderLargeText(String text, Typeface fonts){
        AppState.needsCentering = true;
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setFilterBitmap(true);
        paint.setTypeface(fonts);
        Rect rect = new Rect();
        paint.getTextBounds(text,0,text.length(),rect);

        paint.setTextSize(70);


        int width = (int) (paint.measureText(text) + 100f);
        int height = 400;

        Bitmap image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(image);
        float xPos=0;

        int yPos = (int) ((canvas.getHeight() / 2) - ((paint.descent() + paint.ascent()) / 2)) ;
        for(int i = 0; i < charList.size(); i++){
            paint.setColor(colorList.get(i));
            paint.setTextAlign(Paint.Align.CENTER);
            xPos+=(width-100f)/charList.size();
            canvas.getClipBounds(rect);
            canvas.drawText(String.valueOf(charList.get(i)),xPos , yPos, paint);
            Log.e("charArray", ""+String.valueOf(charList.get(i)));
        }

        previewImage.setImageBitmap(image);
        return image;
    }

    /**
     * Request 2; with no output Uri the camera returns only a thumbnail bitmap in the result's
     * "data" extra.
     */
    public void openCamera() {
        android.content.Intent intent = new android.content.Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent, 2);
    }

    /**
     * Reads the DATA column of the first row the resolver returns for the Uri.
     */
    public String getFilePath(Uri uri) {
        Cursor cursor = getActivity().getContentResolver().query(uri, null, null, null, null);
        cursor.moveToFirst();

        String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
        cursor.close();
        return path;
    }

    /**
     * Returns null for null input; otherwise an array as long as the string. A character outside
     * the BMP, stored as a surrogate pair, becomes two entries.
     */
    public Character[] toCharArray(String str) {

        if (str == null)

            return null;

        int len = str.length();

        Character[] arr = new Character[len];

        for (int i = 0; i < len; i++)
            arr[i] = new Character(str.charAt(i));

        return arr;
    }
    private void cropImage(int width, int height) {

        try {

            Intent cropIntent = new Intent("com.android.camera.action.CROP");

            cropIntent.setDataAndType(imageUri, "image/*");


            // Output x and y
            cropIntent.putExtra("outputX", 256);
            cropIntent.putExtra("outputY", 256);
            // Aspect x and y
            cropIntent.putExtra("aspectX", 1);
            cropIntent.putExtra("aspectY", 1);
            cropIntent.putExtra("scale", true);

            cropIntent.putExtra("crop", true);
            // Set if image should be returned as bitmap data or not
            cropIntent.putExtra("return-data", true);
            startActivityForResult(cropIntent, 1);

        } catch (Exception e) {
            Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
            Log.d("GalleryUtil", e.getMessage());
        }
    }
    public void pickImage() {


        try {
            Intent intent;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intent, "Select Picture"), 0);

            } else {
                intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                startActivityForResult(intent, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Picks the UriPathUtils helper by API level: below 11, 11 to 18, or 19 and above.
     */
    private String resolvePath (Uri uri){
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB){
            return UriPathUtils.getRealPathBelowApi11(getActivity(), uri);
        }else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT){
            return UriPathUtils.getRealPathApi11To18(getActivity(), uri);
        }else {
            return UriPathUtils.getRealPathApi19(getActivity(), uri);
        }
    }
    public Uri saveBitmapAsUri(Context inContext,Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.PNG, 0, bytes);
        // insertImage stores the bitmap in the media store under the title "Title" and returns its
        // content Uri as a string, which is parsed back into a Uri.
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }

    /**
     * Returns null for null input. Otherwise it blurs with RenderScript's intrinsic blur at radius
     * 20; the intrinsic accepts radii above 0 up to 25. U8_4 matches the four bytes per pixel of
     * an ARGB_8888 bitmap. The context is destroyed once the result has been copied out.
     */
    public Bitmap blurBitmap(Bitmap bitmap){
        if (bitmap == null){
            return  null;
        }
        Bitmap outputBitmap = Bitmap.createBitmap(bitmap);

        RenderScript renderScript = RenderScript.create(getActivity());
        Allocation input = Allocation.createFromBitmap(renderScript,bitmap);
        Allocation output = Allocation.createFromBitmap(renderScript,outputBitmap);

        ScriptIntrinsicBlur scriptIntrinsicBlur = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));

        scriptIntrinsicBlur.setRadius(20f);
        scriptIntrinsicBlur.setInput(input);
        scriptIntrinsicBlur.forEach(output);

        output.copyTo(outputBitmap);
        renderScript.destroy();

        return outputBitmap;
    }
    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // Scale factors multiply: 0.4 times 1.5 gives 0.6, and 8 times 2 gives 16, clamped to
            // 10.
            scale *= detector.getScaleFactor();

            // Don't let the object get too small or too large.
            scale = Math.max(0.1f, Math.min(scale, 10.0f));

            return true;
        }
    }

    private class RotateListener extends RotateGestureDetector.SimpleOnRotateGestureListener {
        @Override
        public boolean onRotate(RotateGestureDetector detector) {
            // The detector's delta is subtracted, so its sign is inverted before it reaches
            // postRotate in onTouch.
            rotation -= detector.getRotationDegreesDelta();
            return true;
        }
    }

    private class MoveListener extends MoveGestureDetector.SimpleOnMoveGestureListener {
        @Override
        public boolean onMove(MoveGestureDetector detector) {
            PointF d = detector.getFocusDelta();

            // Moves the image centre by the change in the gesture's focus point since the last
            // event.
            translateX += d.x;
            translateY += d.y;

            return true;
        }
    }

    private class AlphaListener extends ShoveGestureDetector.SimpleOnShoveGestureListener {
        @Override
        public boolean onShove(ShoveGestureDetector detector) {
            // Two-finger vertical shove changes opacity by the pixels moved, clamped to 0..255.
            // Example: 250 plus 20 becomes 255.
            alpha += detector.getShovePixelsDelta();

            if (alpha > 255) {
                alpha = 255;
            } else if (alpha < 0) {
                alpha = 0;
            }

            return true;
        }
    }

}
