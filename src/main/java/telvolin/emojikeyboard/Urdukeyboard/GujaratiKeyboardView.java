/*
 * A KeyboardView that turns off the built-in key preview and draws its own. onDraw paints key
 * labels with a themed Paint over the base drawing and takes their case from GujaratiKeypad's
 * shift state. handleKey shows a one-key preview popup for ordinary codes. A long press either
 * opens a ten-button popup of combined strings or commits the key's character at once, depending
 * on layout mode and codeList. Both popups use the single PopupWindow held in KeyboardSettings, so
 * each show path calls dismissPopup first. Popup buttons and direct long-press commits write to
 * the InputConnection stored by handleKey.
 */
package telvolin.emojikeyboard.Urdukeyboard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.Keyboard.Key;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputConnection;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.KeyboardSettings;

public class GujaratiKeyboardView extends KeyboardView {
	Context context;

	/**
	 * Keys captured by the latest onDraw. onLongPress and handleKey search this list, so both rely
	 * on at least one draw having happened.
	 */
	List<Key> keys = null;
	List<Key> allKeys = null;
	int touchX = 0;
	int touchY = 0;
	Typeface typeface = null;
	Paint paint = new Paint();
	/**
	 * Set by handleKey on each key event. Popup buttons and direct long-press commits write
	 * through it.
	 */
	InputConnection inputConnection;
	/**
	 * Decimal strings of key codes whose long press in layout mode 0 commits the character
	 * straight away instead of opening the combination popup. codeList holds the same values for
	 * contains lookups by String.valueOf(code).
	 */
	String[] codeStrings = new String[] { "32", "33", "34", "35", "36", "37",
			"38", "39", "40", "41", "42", "43", "44", "45", "46", "47", "48",
			"49", "50", "51", "52", "53", "54", "55", "56", "57", "58", "59",
			"63", "64", "126", "177", "215", "247", "8226", "176", "96", "180",
			"123", "125", "163", "169", "8364", "94", "174", "165", "91", "93",
			"95", "161", "60", "62", "162", "124", "92", "191", "8230", "2694",
			"2695", "2696", "2697", "2700", "2784", "2785", "2701", "2705",
			"2768", "2689", "2690", "2691", "2748", "2755", "2656", "2757",
			"2761", "2765", "2786", "2763", "2764", "2801", "2790", "2791",
			"2792", "2793", "2794", "2795", "2796", "2797", "2798", "2799",
			"2693", "2698", "2756", "2699" };
	ArrayList<String> codeList = new ArrayList<String>(Arrays
			.asList(codeStrings));

	int[] previewBackgrounds = { R.drawable.preview_bg, R.drawable.preview_bg1,
			R.drawable.preview_bg2, R.drawable.preview_bg3,
			R.drawable.preview_bg4, R.drawable.preview_bg5,
			R.drawable.preview_bg6 };
	/**
	 * Preview layouts, indexed by KeyboardSettings.themeIndex. Each must inflate to a TextView.
	 */
	int[] previewLayouts = { R.layout.keypad_prev, R.layout.keypad_prev1,
			R.layout.keypad_prev2, R.layout.keypad_prev3,
			R.layout.keypad_prev4, R.layout.keypad_prev5, R.layout.keypad_prev6 };
	int[] keyBackgrounds = { R.drawable.key_bg_xml, R.drawable.key_bg_xml1,
			R.drawable.key_bg_xml2, R.drawable.key_bg_xml3,
			R.drawable.key_bg_xml4, R.drawable.key_bg_xml5,
			R.drawable.key_bg_xml6 };

	/**
	 * Window position of this view plus offsetX and offsetY. It is computed, together with
	 * screenY, on the first preview and reused afterwards.
	 */
	int[] windowLocation = null;
	int baseY = 0;
	int offsetX;
	boolean keyHeld;
	int offsetY;
	int screenY;
	/**
	 * The code each popup button reports when clicked: buttons A to G read popupCode, and H to J
	 * read lastPopupCode.
	 */
	int popupCode, lastPopupCode;
	Button lastButton;

	/**
	 * Turning off the built-in preview leaves handleKey's popup as the only key preview.
	 * updatePaint runs here so the first draw already has the themed font and colour; a bad colour
	 * string or missing font asset makes construction throw, since nothing here catches it.
	 */
	public GujaratiKeyboardView(Context context, AttributeSet attrs) {

		super(context, attrs);
		this.context = context;
		setPreviewEnabled(false);
		updatePaint();
	}

	public GujaratiKeyboardView(Context context) {
		super(context, null);
		this.context = context;
		setPreviewEnabled(false);
		updatePaint();
	}

	public GujaratiKeyboardView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		setPreviewEnabled(false);
		updatePaint();
	}

	/**
	 * Font mode 0 loads the typeface file named in KeyboardSettings from the assets fonts folder
	 * on every call and keeps it in typeface for the popups; any other mode uses the system
	 * default. The text colour comes from keyTextColors at themeIndex, so that array needs an
	 * entry for every theme index.
	 */
	public void updatePaint() {
		if (KeyboardSettings.fontMode == 0) {
			typeface = Typeface.createFromAsset(getContext().getAssets(),
					"fonts/" + KeyboardSettings.fontFileName);
			paint.setTypeface(typeface);
		} else {
			paint.setTypeface(Typeface.DEFAULT);
		}
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setColor(Color.parseColor(KeyboardSettings.keyTextColors[KeyboardSettings.themeIndex]));
		paint.setStrokeWidth(0.3f);
		paint.setStyle(Paint.Style.FILL_AND_STROKE);

	}

	// Refreshes the paint, then requests the default redraw
	public void invalidate() {
		// Because updatePaint reloads the font asset, every invalidate re-reads it. A failure is
		// swallowed, so the previous paint is kept and the redraw still happens.
		try{
		updatePaint();
		}catch(Exception e){}
		super.invalidate();
	}

	@SuppressLint("DrawAllocation")
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Both lists are refreshed on each draw, so a keyboard swapped in through setKeyboard is
		// picked up on the next redraw.
		keys = getKeyboard().getKeys();
		allKeys = getKeyboard().getKeys();
		for (Key key : keys) {
			if (key.label != null) {
				// Special codes only get their repeat flag set and are never drawn by this pass;
				// text is drawn only in the default branch. Delete is the only repeatable key.
				switch (key.codes[0]) {
				case 32:
					key.repeatable = false;
					break;
				case Keyboard.KEYCODE_SHIFT:
					key.repeatable = false;
					break;
				case Keyboard.KEYCODE_DONE:
					key.repeatable = false;
					break;
				case -978903:
					key.repeatable = false;
					break;
				case Keyboard.KEYCODE_DELETE:
					key.repeatable = true;
					break;
				default:
					key.repeatable = false;

					// The "?123" and "sym" labels get their own text sizes; every other label uses
					// key_text_size.
					if (key.label.toString().equals("?123")) {
						paint.setTextSize((int) getResources().getDimension(
								R.dimen.key123_text_size));
					} else if (key.label.toString().equals("sym")) {
						paint.setTextSize((int) getResources().getDimension(
								R.dimen.keysym_text_size));
					} else {
						paint.setTextSize((int) getResources().getDimension(
								R.dimen.key_text_size));
					}
					// Outside codes -2830 and -6003, layout mode 0 keeps the label as it is and
					// other modes follow shiftOn. Code -2830 in mode 0 shows R.string.abc. The
					// third test is reached only for -6003, so a -6003 key labelled "?123" shows
					// R.string.num in mode 0.
					String label = key.label.toString();
					if (key.codes[0] != -2830 && key.codes[0] != -6003) {
						if (KeyboardSettings.layoutMode == 0) {

						} else {
							if (GujaratiKeypad.shiftOn == true) {
								label = label.toUpperCase();
							} else if (GujaratiKeypad.shiftOn == false) {
								label = label.toLowerCase();
							}
						}

					} else if (key.codes[0] == -2830) {
						if (KeyboardSettings.layoutMode == 0) {
							label = context.getResources().getString(
									R.string.abc);
						}
					} else if (key.label.toString().equals("?123")) {
						if (KeyboardSettings.layoutMode == 0) {
							label = context.getResources().getString(
									R.string.num);
						}

					}
					// Halves use integer division: a key at x 0 with width 105 centres at 52. The
					// paint is centre-aligned, and y is the text baseline, pushed down from the
					// key's middle by text_top_margin.
					float x = (key.x + key.width / 2);
					float y = key.y + key.height / 2
							+ (int) getResources().getDimension(
									R.dimen.text_top_margin);
					canvas.drawText(label, x, y, paint);
					break;
				}
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent me) {
		touchX = (int) me.getX();
		touchY = (int) me.getY();
	
		// Each touch schedules a redraw before the base class handles the event, so labels follow
		// shift changes made by the press.
		postInvalidate();
		return super.onTouchEvent(me);
	}

	@Override
	protected boolean onLongPress(final Key popupKey) {

		try {
			int popupCodeValue = popupKey.codes[0];
			dismissPopup();
			// The listed special codes skip straight to the flag toggle at the end.
			switch (popupCodeValue) {
			case -2830:
			case -2831:
			case Keyboard.KEYCODE_DELETE:
			case -978903:
			case -6002:
			case -972550:
			case Keyboard.KEYCODE_DONE:
			case 32:
			case -9789020:
			case Keyboard.KEYCODE_SHIFT:
			case -99255:
			case -97255:
			case -978901:
			case -978902:
			case -9789001:
			case -97890:
			case -5000:
			case -1762:
			case -1763:
			case -6003:
				break;
			default:
				for (Key key : keys) {
					if (key.codes[0] == popupCodeValue) {
						// Layout mode 0 with a code not in codeList opens the combination popup,
						// and the first such long press sets longPressActive and returns true.
						// Every other case commits the character at once.
						if (KeyboardSettings.layoutMode == 0
								&& !codeList.contains(String.valueOf(popupCodeValue))) {
							showPopup(key, popupCodeValue);
							if (KeyboardSettings.longPressActive == false) {
								KeyboardSettings.longPressActive = true;
								return true;
							}

						} else {
							if (GujaratiKeypad.shiftOn == true
									|| GujaratiKeypad.capsLock == true) {
								// Character.toUpperCase works on the code point, so a code without
								// an upper-case form passes through unchanged.
								popupCodeValue = Character.toUpperCase(popupCodeValue);
							}
							inputConnection.commitText(String.valueOf((char) popupCodeValue), 1);
							// A pending shift (shiftReleased false) is turned off after this one
							// character, and the keyboard is redrawn unshifted.
							if (GujaratiKeypad.shiftReleased == false) {
								GujaratiKeypad.shiftOn = false;
								GujaratiKeypad.shiftReleased = true;
								setShifted(false);
							}
							// The press is consumed, so the release does not type the key again.
							return true;
						}
					}
				}
			} 
		} catch (Exception e) {}

		// Each pass here flips longPressActive. It returns true (handled) when the flag was set
		// and false (the base class acts) when it was clear. Exceptions caught above, such as a
		// null inputConnection, also end up here.
		if (KeyboardSettings.longPressActive == true) {
			KeyboardSettings.longPressActive = false;
			return true;
		} else {
			KeyboardSettings.longPressActive = true;
			return false;

		}
	
	}

	/**
	 * Fills ten buttons with strings for code and opens them near the key in the shared window.
	 * Each button commits its text, may report the code to GujaratiKeypad, then closes the popup.
	 * Any exception is swallowed, leaving no popup shown.
	 */
	private void showPopup(Key key, final int code) {
		dismissPopup();
		final Key popupKey = key;
		try {
			LayoutInflater layoutInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final View popupView = layoutInflater.inflate(R.layout.popup_lay,
					null, false);
			LinearLayout linear = popupView
					.findViewById(R.id.popup_linear1);
			final Button buttonA = popupView
					.findViewById(R.id.buttona);
			final Button buttonB = popupView
					.findViewById(R.id.buttonb);
			final Button buttonC = popupView
					.findViewById(R.id.buttonc);
			final Button buttonD = popupView
					.findViewById(R.id.buttond);
			final Button buttonE = popupView
					.findViewById(R.id.buttone);
			final Button buttonF = popupView
					.findViewById(R.id.buttonf);
			final Button buttonG = popupView
					.findViewById(R.id.buttong);
			final Button buttonH = popupView
					.findViewById(R.id.buttonh);
			final Button buttonI = popupView
					.findViewById(R.id.buttoni);
			final Button buttonJ = popupView
					.findViewById(R.id.buttonj);
			// Closes the popup without committing any text
			Button closeButton = popupView
					.findViewById(R.id.buttonclose);
			// The custom font is applied only in font mode 0; otherwise the buttons keep the
			// layout's own font.
			if (KeyboardSettings.fontMode == 0) {
				buttonA.setTypeface(typeface);
				buttonB.setTypeface(typeface);
				buttonC.setTypeface(typeface);
				buttonD.setTypeface(typeface);
				buttonE.setTypeface(typeface);
				buttonF.setTypeface(typeface);
				buttonG.setTypeface(typeface);
				buttonH.setTypeface(typeface);
				buttonI.setTypeface(typeface);
				buttonJ.setTypeface(typeface);
			}
			char c = (char) code;
			// Code 2750 gets ten fixed strings, ch11 to ch20. Codes -2363 to -2366 use the key's
			// label, and any other code uses the code cast to a char; in both of these cases
			// button A shows it alone and B to J append ch11 to ch19.
			if (code == 2750) {
				buttonA.setText(context.getResources().getString(R.string.ch11));
				buttonB.setText(context.getResources().getString(R.string.ch12));
				buttonC.setText(context.getResources().getString(R.string.ch13));
				buttonD.setText(context.getResources().getString(R.string.ch14));
				buttonE.setText(context.getResources().getString(R.string.ch15));
				buttonF.setText(context.getResources().getString(R.string.ch16));
				buttonG.setText(context.getResources().getString(R.string.ch17));
				buttonH.setText(context.getResources().getString(R.string.ch18));
				buttonI.setText(context.getResources().getString(R.string.ch19));
				buttonJ.setText(context.getResources().getString(R.string.ch20));
			} else if (code == -2363 || code == -2364 || code == -2365
					|| code == -2366) {
				String label = popupKey.label.toString();
				buttonA.setText(label);
				buttonB.setText(new StringBuilder().append(label)
						.append(context.getResources().getString(R.string.ch11))
						.toString());
				buttonC.setText(new StringBuilder().append(label)
						.append(context.getResources().getString(R.string.ch12))
						.toString());
				buttonD.setText(new StringBuilder().append(label)
						.append(context.getResources().getString(R.string.ch13))
						.toString());
				buttonE.setText(new StringBuilder().append(label)
						.append(context.getResources().getString(R.string.ch14))
						.toString());
				buttonF.setText(new StringBuilder().append(label)
						.append(context.getResources().getString(R.string.ch15))
						.toString());
				buttonG.setText(new StringBuilder().append(label)
						.append(context.getResources().getString(R.string.ch16))
						.toString());
				buttonH.setText(new StringBuilder().append(label)
						.append(context.getResources().getString(R.string.ch17))
						.toString());
				buttonI.setText(new StringBuilder().append(label)
						.append(context.getResources().getString(R.string.ch18))
						.toString());
				buttonJ.setText(new StringBuilder().append(label)
						.append(context.getResources().getString(R.string.ch19))
						.toString());

			} else {
				buttonA.setText(String.valueOf(c));
				buttonB.setText(new StringBuilder().append(c)
						.append(context.getResources().getString(R.string.ch11))
						.toString());
				buttonC.setText(new StringBuilder().append(c)
						.append(context.getResources().getString(R.string.ch12))
						.toString());
				buttonD.setText(new StringBuilder().append(c)
						.append(context.getResources().getString(R.string.ch13))
						.toString());
				buttonE.setText(new StringBuilder().append(c)
						.append(context.getResources().getString(R.string.ch14))
						.toString());
				buttonF.setText(new StringBuilder().append(c)
						.append(context.getResources().getString(R.string.ch15))
						.toString());
				buttonG.setText(new StringBuilder().append(c)
						.append(context.getResources().getString(R.string.ch16))
						.toString());
				buttonH.setText(new StringBuilder().append(c)
						.append(context.getResources().getString(R.string.ch17))
						.toString());
				buttonI.setText(new StringBuilder().append(c)
						.append(context.getResources().getString(R.string.ch18))
						.toString());
				buttonJ.setText(new StringBuilder().append(c)
						.append(context.getResources().getString(R.string.ch19))
						.toString());

			}
			closeButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dismissPopup();
				}
			});
			// Only the listed densities change popupUnitDp. Any other density keeps 28.
			int densityDpi = getResources().getDisplayMetrics().densityDpi;
			int popupUnitDp = 28;
			switch (densityDpi) {
			case DisplayMetrics.DENSITY_LOW:
				popupUnitDp = 18;
				break;
			case DisplayMetrics.DENSITY_MEDIUM:
				popupUnitDp = 20;
				break;
			case DisplayMetrics.DENSITY_HIGH:
				popupUnitDp = 22;
				break;
			case DisplayMetrics.DENSITY_XHIGH:
				popupUnitDp = 26;
				break;
			case DisplayMetrics.DENSITY_XXHIGH:
				popupUnitDp = 28;
				break;
			case DisplayMetrics.DENSITY_XXXHIGH:
				popupUnitDp = 30;
				break;
			}

			// popupCode is a field that is read when a button is clicked, so a click reports the
			// code of the most recent showPopup call.
			popupCode = code;

			buttonA.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					inputConnection.commitText(buttonA.getText(), 1);
					// Button A is the only one that also needs skipFirstPopupNotify to be false
					// before it notifies the keypad.
					if (KeyboardSettings.notifyOnPopupCommit == true
							&& KeyboardSettings.skipFirstPopupNotify == false) {
						((GujaratiKeypad) GujaratiKeypad.instance)
								.onPopupTextCommitted(popupCode, inputConnection);
					}
					dismissPopup();
				}
			});
			popupCode = code;
			buttonB.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					inputConnection.commitText(buttonB.getText(), 1);
					if (KeyboardSettings.notifyOnPopupCommit == true) {
						((GujaratiKeypad) GujaratiKeypad.instance)
								.onPopupTextCommitted(popupCode, inputConnection);
					}
					dismissPopup();
				}
			});
			popupCode = code;
			buttonC.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					inputConnection.commitText(buttonC.getText(), 1);
					if (KeyboardSettings.notifyOnPopupCommit == true) {
						((GujaratiKeypad) GujaratiKeypad.instance)
								.onPopupTextCommitted(popupCode, inputConnection);
					}
					dismissPopup();
				}
			});
			popupCode = code;
			buttonD.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					inputConnection.commitText(buttonD.getText(), 1);
					if (KeyboardSettings.notifyOnPopupCommit == true) {
						((GujaratiKeypad) GujaratiKeypad.instance)
								.onPopupTextCommitted(popupCode, inputConnection);
					}
					dismissPopup();
				}
			});
			popupCode = code;
			buttonE.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					inputConnection.commitText(buttonE.getText(), 1);
					if (KeyboardSettings.notifyOnPopupCommit == true) {
						((GujaratiKeypad) GujaratiKeypad.instance)
								.onPopupTextCommitted(popupCode, inputConnection);
					}
					dismissPopup();
				}
			});
			popupCode = code;
			buttonF.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					inputConnection.commitText(buttonF.getText(), 1);
					if (KeyboardSettings.notifyOnPopupCommit == true) {
						((GujaratiKeypad) GujaratiKeypad.instance)
								.onPopupTextCommitted(popupCode, inputConnection);
					}
					dismissPopup();
				}
			});
			popupCode = code;
			buttonG.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					inputConnection.commitText(buttonG.getText(), 1);
					if (KeyboardSettings.notifyOnPopupCommit == true) {
						((GujaratiKeypad) GujaratiKeypad.instance)
								.onPopupTextCommitted(popupCode, inputConnection);
					}
					dismissPopup();
				}
			});
			// lastButton ends as button J. Buttons H to J report lastPopupCode, which holds the
			// same code as popupCode.
			lastButton = buttonH;
			lastPopupCode = code;
			buttonH.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					inputConnection.commitText(buttonH.getText(), 1);
					if (KeyboardSettings.notifyOnPopupCommit == true) {
						((GujaratiKeypad) GujaratiKeypad.instance).onPopupTextCommitted(lastPopupCode,
								inputConnection);
					}
					dismissPopup();
				}
			});
			lastButton = buttonI;
			lastPopupCode = code;
			buttonI.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					inputConnection.commitText(buttonI.getText(), 1);
					if (KeyboardSettings.notifyOnPopupCommit == true) {
						((GujaratiKeypad) GujaratiKeypad.instance).onPopupTextCommitted(lastPopupCode,
								inputConnection);
					}
					dismissPopup();
				}
			});
			lastButton = buttonJ;
			lastPopupCode = code;
			buttonJ.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					inputConnection.commitText(buttonJ.getText(), 1);
					if (KeyboardSettings.notifyOnPopupCommit == true) {
						((GujaratiKeypad) GujaratiKeypad.instance).onPopupTextCommitted(lastPopupCode,
								inputConnection);
					}
					dismissPopup();
				}
			});
			// dismissPopup at the top has already set the shared window to null, so a new window
			// is built here. Its width is dpToPx(popupUnitDp) * 13.8; for example, 20 dp at 160 dpi gives
			// 20 px and a width of 276.
			if (KeyboardSettings.popupWindow == null) {
				KeyboardSettings.popupWindow = new PopupWindow(
						popupView,
						(int) (KeyboardSettings.dpToPx(context, popupUnitDp) * 13.8),
						(int) getResources().getDimension(
								R.dimen.show_preview_height));
			}
			KeyboardSettings.popupWindow
					.setAnimationStyle(R.style.PreviewPopupAnimation);
			// The popup is placed at the key's origin plus fixed dimension offsets, relative to
			// KeyboardSettings.popupParent. That view needs a window for showAtLocation to
			// succeed; otherwise the exception is swallowed below.
			int locationX = popupKey.x
					+ (int) getResources().getDimension(
							R.dimen.show_preview_x);
			int locationY = popupKey.y
					+ (int) getResources().getDimension(
							R.dimen.show_preview_y);
			KeyboardSettings.popupWindow.showAtLocation(
					KeyboardSettings.popupParent, Gravity.NO_GRAVITY,
					locationX, locationY);
		} catch (Exception e) {
		}
	}

	/**
	 * Stores the connection and repeat flag, closes any open popup, then shows a preview only for
	 * codes outside the special list. The preview uses the first key in keys with that primary
	 * code, and a code with no matching key shows nothing.
	 */
	public void handleKey(int primaryCode, InputConnection ic, boolean repeat) {
		inputConnection = ic;
		keyHeld = repeat;
		dismissPopup();
		switch (primaryCode) {
		case 32:
		case Keyboard.KEYCODE_DELETE:
		case -978903:
		case -6002:
		case -972550:
		case -9789020:
		case Keyboard.KEYCODE_DONE:
		case Keyboard.KEYCODE_SHIFT:
		case -2830:
		case -2831:
		case -99255:
		case -97255:
		case -978901:
		case -978902:
		case -9789001:
		case -97890:
		case -5000:
		case -6003:
		case -1762:
		case -1763:
			break;
		default:
			for (Key key : keys) {
				if (key.codes[0] == primaryCode) {
					showKeyPreview(primaryCode, key);
					return;
				}
			}
		}
	}

	private void showKeyPreview(int primaryCode, Key key) {
		dismissPopup();
		showPreviewText(primaryCode, key);
	}

	/**
	 * Builds a TextView from the theme's preview layout with the theme's preview text colour. In
	 * font mode 1 the label's case follows shiftOn and the text is default bold; in mode 0 the
	 * label is left as it is and uses the custom typeface.
	 */
	private void showPreviewText(int code, Key key) {
		try {
			LayoutInflater layoutInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			TextView keyPreviewLayout = (TextView) layoutInflater.inflate(
					previewLayouts[KeyboardSettings.themeIndex], null, false);
			keyPreviewLayout
					.setTextColor(
							Color.parseColor(KeyboardSettings.previewTextColors[KeyboardSettings.themeIndex]));
			char c = (char) code;
			if (KeyboardSettings.fontMode == 1) {
				if (GujaratiKeypad.shiftOn == true) {
					keyPreviewLayout.setText(key.label.toString().toUpperCase());
				} else {
					keyPreviewLayout.setText(key.label.toString().toLowerCase());
				}
			} else {
				keyPreviewLayout.setText(key.label.toString());
			}
			if (KeyboardSettings.fontMode == 0) {
				keyPreviewLayout.setTypeface(typeface);
			} else {
				keyPreviewLayout.setTypeface(Typeface.DEFAULT_BOLD);
			}

			// showKeyPreview has just dismissed the window, so normally a fresh one is built here
			// and given this preview as content with no background.
			if (KeyboardSettings.popupWindow == null) {
				KeyboardSettings.popupWindow = new PopupWindow(context);
			}
			KeyboardSettings.popupWindow
					.setAnimationStyle(R.style.PreviewPopupAnimation);
			KeyboardSettings.popupWindow.setContentView(keyPreviewLayout);
			KeyboardSettings.popupWindow.setBackgroundDrawable(null);
			// Adds 40 px of height and 15 px of width around the key.
			positionPreview(keyPreviewLayout, key, 40, 15);
		} catch (Exception e) {
		}
	}

	/**
	 * Width is the larger of the measured text and the key plus padding, then addWidth; height is
	 * key height plus yMargin. Example: a 100x120 key at x 200 with 10 px padding on each side and
	 * 80 px measured text gives width 120 + 15 = 135 and height 160, and x 200 - 17 = 183, since
	 * (135 - 100) / 2 rounds down.
	 */
	private void positionPreview(TextView previewText, Key key, int yMargin,
			int addWidth) {
		if (key != null) {
			previewText.measure(MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED));
			int popupWidth = Math.max(
					previewText.getMeasuredWidth(),
					key.width + previewText.getPaddingLeft()
							+ previewText.getPaddingRight())
					+ addWidth;
			int popupHeight = key.height + yMargin;

			ViewGroup.LayoutParams lp = previewText.getLayoutParams();
			// Without layout params only the window size is set, not the view's.
			if (lp != null) {
				lp.width = popupWidth;
				lp.height = popupHeight;
			}
			int popupX = key.x - (popupWidth - key.width) / 2;
			int popupY = key.y - popupHeight + baseY;
			// Window and screen locations are read once and cached, so a later move of this view
			// is not reflected while windowLocation stays set.
			if (windowLocation == null) {
				windowLocation = new int[2];
				getLocationInWindow(windowLocation);
				windowLocation[0] += offsetX;
				windowLocation[1] += offsetY;
				int[] screenLocation = new int[2];
				getLocationOnScreen(screenLocation);
				screenY = screenLocation[1];
			}
			popupX += windowLocation[0];
			popupY += windowLocation[1];
			// If the popup would start above the top of the screen, it moves down by its own
			// height and sideways by 2.5 key widths toward the middle. For example, a 100 px key
			// left of centre shifts right by 250 px.
			if (screenY + popupY < 0) {
				if (key.x + key.width <= getWidth() / 2) {
					popupX += (int) (key.width * 2.5);
				} else {
					popupX -= (int) (key.width * 2.5);
				}
				popupY += popupHeight;
			}
			// A window already showing is moved and resized in place; otherwise it is sized first
			// and then shown anchored to this view.
			if (KeyboardSettings.popupWindow.isShowing()) {
				KeyboardSettings.popupWindow.update(popupX, popupY, popupWidth,
						popupHeight);
			} else {
				KeyboardSettings.popupWindow.setWidth(popupWidth);
				KeyboardSettings.popupWindow.setHeight(popupHeight);
				KeyboardSettings.popupWindow.showAtLocation(this, Gravity.NO_GRAVITY,
						popupX, popupY);

			}
		}
	}

	/**
	 * Hides the shared window if it is showing, then drops it and clears longPressActive, so the
	 * next show builds a new window. With no window it does nothing. Errors are ignored, and if
	 * dismiss throws, the reference is kept.
	 */
	public void dismissPopup() {
		try {
			if (KeyboardSettings.popupWindow != null) {
				if (KeyboardSettings.popupWindow.isShowing()) {
					KeyboardSettings.popupWindow.dismiss();
				}
				KeyboardSettings.popupWindow = null;
				KeyboardSettings.longPressActive = false;
			}
		} catch (Exception e) {
		}
	}

}
