/*
 * Lets the user compose a text sticker and hands it back as a bitmap. On start a modal prompt asks
 * for the text, and cancelling that first prompt before any text is accepted leaves the screen.
 * Bottom buttons change the preview TextView: a grid of asset fonts, a seek bar for size, a shadow
 * toggle and a colour picker, with the size and style panels sharing toggle state so only one
 * shows at a time. Done renders the preview into a bitmap, stores it in EditAct.stickbit and
 * finishes with RESULT_OK and an empty intent.
 */
package com.sollalio.christmasphotoeditor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.sollalio.builder.ColorPickerClickListener;
import com.sollalio.builder.ColorPickerDialogBuilder;

public class AddText extends Activity
{
    ImageView addtext, setstyle, setcolor, setsize;
    ImageButton done, back;
    TextView edittext;
    SeekBar seek;
    RecyclerView.LayoutManager layoutManagerAlt, layoutManager;

    String[] values = {
            " Normal ",
            " Bold ",
            " Italic " };

    String[] fontlist, fontimage, clorimage;
    StyleAdapter adapter2;
    GridView list;
    Typeface custom_font;
    ImageView setshadow;
    private int currentBackgroundColor = Color.WHITE;
    /**
     * Style panel state: 0 means the font grid is hidden and the next setstyle click opens it, 1
     * means it is open.
     */
    int sty = 0;
    /**
     * Stays true until text is first submitted, so cancelling only the very first prompt closes
     * the activity.
     */
    boolean first_time = true;
    boolean boolshad = true;
    /**
     * True means the next setsize click opens the size panel; setstyle resets it to true when it
     * hides that panel.
     */
    boolean booltsize = true;
    /**
     * Last seek bar progress, reapplied when a drag ends.
     */
    int textSizeProgress = 20;
    /**
     * Twelve sizes in sp, from 22 to 44 in steps of 2, offered by SingleChoice.
     */
    String [] textsize = {"22", "24", "26", "28", "30", "32", "34", "36", "38", "40", "42", "44"};
    RelativeLayout seekser;
    AlertDialog alertDialog1;
    AlertDialog.Builder emptyalert;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.addtext);

        addtext = findViewById(R.id.addtext);
        setstyle = findViewById(R.id.setstyle);
        setcolor = findViewById(R.id.setcolor);
        setsize = findViewById(R.id.setsize);
        done = findViewById(R.id.done);
        back = findViewById(R.id.back);
        edittext = findViewById(R.id.edittext);
        list = findViewById(R.id.list1);
        seek = findViewById(R.id.textOpacoty_seek);
        setshadow = findViewById(R.id.gradient);
        seekser = findViewById(R.id.seekser);

        // Sizes are scaled from a 1080x1920 reference, so on a 720x1280 screen each button is
        // 720*210/1080 = 140 px wide and 1280*150/1920 = 100 px tall; one params object is shared
        // by all five buttons.
        RelativeLayout.LayoutParams add = new RelativeLayout.LayoutParams(AddText.this.getResources().getDisplayMetrics().widthPixels * 210 / 1080, AddText.this.getResources().getDisplayMetrics().heightPixels * 150 / 1920);
        add.addRule(RelativeLayout.CENTER_IN_PARENT);
        setcolor.setLayoutParams(add);
        setsize.setLayoutParams(add);
        setstyle.setLayoutParams(add);
        setshadow.setLayoutParams(add);
        addtext.setLayoutParams(add);

        emptyalert = new AlertDialog.Builder(AddText.this);

        // If listing the asset folders throws, the exception is swallowed and the arrays stay
        // null, so the adapter below receives null.
        try {
            fontlist = getAssets().list("fontstyle");
            fontimage = getAssets().list("font_icon");
            clorimage = getAssets().list("font_color");
        } catch (Exception e) {
        }
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The grid and the click handler read the same fontlist, so grid position i is the index
        // of the font file.
        adapter2 = new StyleAdapter(AddText.this, fontlist);
        list.setAdapter(adapter2);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                custom_font = Typeface.createFromAsset(getAssets(), "fontstyle/" + fontlist[i]);
                edittext.setTypeface(custom_font);
            }
        });

        // Shows the text prompt as soon as the screen opens, before any tool is used.
        dialog();
        edittext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog();
            }
        });
        seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Snaps the bar back to the last recorded progress when the drag ends.
                seekBar.setProgress(textSizeProgress);
            }


            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Maps progress into five bands for the static Utilsdata.scalet, e.g. progress 50
                // falls in the 41 to 60 band and gives 5; a progress above 100 leaves the previous
                // value.
                if (progress <= 20) {
                    Utilsdata.scalet = 10;
                } else if (progress > 20 && progress <= 40) {
                    Utilsdata.scalet = 7;
                } else if (progress > 40 && progress <= 60) {
                    Utilsdata.scalet = 5;
                } else if (progress > 60 && progress <= 80) {
                    Utilsdata.scalet = 4;
                } else if (progress > 80 && progress <= 100) {
                    Utilsdata.scalet = 2;
                }
                textSizeProgress = progress;
                // The size in sp is progress minus 15, so progress 20 gives 5 sp and progress 100
                // gives 85 sp; below 16 it stays at 1 sp so the text never vanishes.
                edittext.setTextSize(Math.max(1, textSizeProgress - 15));

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }
        });

        addtext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog();
            }
        });
        setshadow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // boolshad true means no shadow is shown yet. Each click toggles between a gray
                // shadow and a transparent one.
                if (boolshad) {

                    edittext.setShadowLayer(1.5f, 3, 3, ContextCompat.getColor(AddText.this, R.color.gray));
                    boolshad = false;
                } else {
                    edittext.setShadowLayer(1.5f, 3, 3, Color.TRANSPARENT);
                    boolshad = true;
                }
            }
        });

        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cache must be enabled and built so getDrawingCache returns the preview as
                // rendered, with font, colour, size and shadow; it is turned off again once
                // wrapped in a new Bitmap.
                edittext.setDrawingCacheEnabled(true);
                edittext.buildDrawingCache(true);
                Bitmap b = Bitmap.createBitmap(edittext.getDrawingCache());
                edittext.setDrawingCacheEnabled(false);

                // The result intent carries no extras, so the bitmap reaches the caller only
                // through this static field.
                EditAct.stickbit = b;

                Intent returnIntent = new Intent();
               setResult(RESULT_OK,returnIntent);
               finish();
            }
        });
        setsize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the size panel hides the font grid and sets sty to 0, so the next
                // setstyle click opens the grid again instead of closing it.
                if (booltsize) {

                    seekser.setVisibility(View.VISIBLE);
                    list.setVisibility(View.GONE);
                    booltsize = false;
                    sty = 0;
                } else {
                    seekser.setVisibility(View.GONE);
                    booltsize = true;
                }

            }
        });
        setstyle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirror of the size toggle: opening the grid hides the seek panel and resets
                // booltsize so setsize will reopen it.
                if (sty == 0) {
                    list.setVisibility(View.VISIBLE);
                    seekser.setVisibility(View.GONE);
                    sty = 1;
                    booltsize = true;
                } else {
                    list.setVisibility(View.GONE);
                    sty = 0;
                }
            }
        });
        setcolor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each picker opens at currentBackgroundColor, which this class never reassigns,
                // so it always starts at white.
                ColorPickerDialogBuilder
                        .with(AddText.this)
                        .setTitle(R.string.color_dialog_title)
                        .initialColor(currentBackgroundColor)
                        .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                        .density(12)
                        .setOnColorChangedListener(new OnColorChangedListener() {
                            @Override
                            public void onColorChanged(int selectedColor) {
                                // Handle on color change
                                Log.d("ColorPicker", "onColorChanged: 0x" + Integer.toHexString(selectedColor));
                            }
                        })
                        .setOnColorSelectedListener(new OnColorSelectedListener() {
                            @Override
                            public void onColorSelected(int selectedColor) {

                            }
                        })
                        .setPositiveButton("ok", new ColorPickerClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                                // Only the OK button applies a colour to the preview; changes
                                // while dragging are only logged and cancel leaves the text colour
                                // as it was.
                                edittext.setTextColor(selectedColor);



                                if (allColors != null) {
                                    StringBuilder sb = null;
                                    for (Integer color : allColors) {
                                        if (color != null) {
                                            if (sb == null) {
                                                sb = new StringBuilder("Color List:");
                                            }
                                            sb.append("\r\n#" + Integer.toHexString(color).toUpperCase());
                                        }
                                    }

                                }
                            }
                        })
                        .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .showColorEdit(true)
                        .setColorEditTextColor(ContextCompat.getColor(AddText.this, android.R.color.holo_blue_bright))
                        .build()
                        .show();

            }
        });
    }

    /**
     * Builds a fresh text prompt on every call, pre-filled with the preview text; submit copies
     * non-empty input into the preview, and cancel may leave the activity on the first run.
     */
    public void dialog()
    {
        // Create an alert builder

        final AlertDialog.Builder builder = new AlertDialog.Builder(this);

        //this is set the view from XML inside AlertDialog
        View alert = getLayoutInflater().inflate(R.layout.custom_dialog, null);


        //disallow cancel of AlertDialog on click of back button and outside touch
        builder.setView(alert);
        // With cancel disabled, back and outside touches do nothing, so the prompt closes only
        // through its own cancel or submit buttons.
        builder.setCancelable(false);

        LinearLayout pop = alert.findViewById(R.id.pop);
        final EditText input = alert.findViewById(R.id.entertext);

        ImageButton cancel = alert.findViewById(R.id.cancel);
        ImageButton submit = alert.findViewById(R.id.submit);
        // Scaled from the 1080x1920 reference like the toolbar, so the panel takes 933/1080 of the
        // screen width, about 86 percent.
        LinearLayout.LayoutParams pare = new LinearLayout.LayoutParams(AddText.this.getResources().getDisplayMetrics().widthPixels * 933 / 1080, AddText.this.getResources().getDisplayMetrics().heightPixels * 453 / 1920);
        pop.setLayoutParams(pare);

        LinearLayout.LayoutParams pare1 = new LinearLayout.LayoutParams(AddText.this.getResources().getDisplayMetrics().widthPixels * 747 / 1080, AddText.this.getResources().getDisplayMetrics().heightPixels * 90 / 1920);
        pare1.gravity = Gravity.CENTER;
        input.setLayoutParams(pare1);

        RelativeLayout.LayoutParams pare2 = new RelativeLayout.LayoutParams(AddText.this.getResources().getDisplayMetrics().widthPixels * 259 / 1080, AddText.this.getResources().getDisplayMetrics().heightPixels * 91 / 1920);
        cancel.setLayoutParams(pare2);
        submit.setLayoutParams(pare2);

        final AlertDialog alertDialog = builder.create();
        // Pre-fills the current preview text and puts the cursor after its last character, so
        // reopening the prompt edits rather than replaces.
        input.setText(edittext.getText().toString());
        input.setSelection(input.getText().length());

        // reject empty text, otherwise apply it to the preview
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String t = input.getEditableText().toString();


                // emptyalert is one shared builder; each empty submit sets the same message and
                // button again before showing a new warning.
                if (t.equals("")) {
                    emptyalert.setMessage("Enter Value !!")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                    // Pressing OK on the warning closes the old prompt and builds
                                    // a new one with dialog(), which pre-fills the unchanged
                                    // preview text.
                                    alertDialog.dismiss();
                                    dialog();
                                }
                            });
                    emptyalert.create().show();
                } else {
                    // Clearing first_time here means a later cancel only closes the prompt and no
                    // longer leaves the screen.
                    first_time = false;
                    edittext.setText(t);
                    alertDialog.dismiss();
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                alertDialog.dismiss();
                // On the first prompt, cancelling before any text is accepted backs out of the
                // activity with no result set, so the caller sees RESULT_CANCELED.
                if (first_time) {
                    onBackPressed();
                    first_time = false;
                }

            }
        });


        alertDialog.show();

    }
    /**
     * Offers the textsize list as a simple dialog, e.g. picking "30" parses to 30 and sets 30 sp
     * on the preview.
     */
    private void SingleChoice() {
        final AlertDialog.Builder  builder = new AlertDialog.Builder(this);
        builder.setTitle("Select Size:");
        builder.setItems(textsize, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                int i = Integer.parseInt(textsize[which]);
                edittext.setTextSize(i);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * pos must be a valid index into fontlist; it loads the same fontstyle asset path as the grid
     * click handler.
     */
    public void setfontstyle(int pos)
    {



        Typeface type = Typeface.createFromAsset(AddText.this.getAssets(), "fontstyle/" + fontlist[pos]);
        edittext.setTypeface(type);

    }
    @Override
    public void onBackPressed() {
        // Delegates to the default back handling, which finishes the activity; the done and cancel
        // paths both reach it or finish directly.
        super.onBackPressed();
    }
}
