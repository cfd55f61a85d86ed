/*
 * Shows a five-star rating prompt and decides, through a stored counter, whether to show it at
 * all. showIfNeeded compares a launch count against a stored total in default shared preferences,
 * bumps the count and starts the activity. onCreate fills the title, description and star views,
 * then hands the stars and hand icon to a layout listener that drives the animations through
 * animateHandToStar. The rating buttons report to the static ratingCallback and close without the
 * exit transition. The positive button also opens the store page and stores a count above the
 * last-read total.
 */
package com.sydedex.rateus;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.rateus.RateusLayoutListener;

import com.mopub.rateus.R;
import com.torbetia.mp3music.MusicApp;

public class RateusActivity extends Activity {
  private static final String RECOMMEND_COUNT_KEY = "recommend_count";
  private static final String RECOMMEND_TOTAL_COUNT_KEY = "recommend_total_count";

  /**
   * Holds the value last read by showIfNeeded and is 0 until then; openStorePage builds its
   * counter from it.
   */
  public static int recommendTotalCount;

  /**
   * Set by outside code and cleared in onDestroy, so it must be set again before each showing.
   */
  public static RatingCallback ratingCallback;

  /**
   * When true, showIfNeeded skips the counter and neither reads nor updates it.
   */
  public static boolean forceShow = false;

  /**
   * The count passed in is the pre-show value. From an empty store, showIfNeeded passes 0 and 1 is
   * written.
   */
  public static void saveRecommendCount(int count, Context context) {
    // Save as n+1
    final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
    editor.putInt(RECOMMEND_COUNT_KEY, count + 1);
    editor.apply();
  }

  public String title;
  public String description;

  public ImageView[] starImages = new ImageView[5];
  public StarViewPoint[] starViews = new StarViewPoint[5];
  public int animatingStar = 0;

  public int closeEnterAnimRes;
  public int closeExitAnimRes;
  public boolean animateExit = true;

  public AnimatorSet animatorSet;

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_rating);

    // Get window animation res
    int[] attrs = new int[]{
        android.R.attr.windowAnimationStyle
    };
    // Reads the theme's window animation style so the close transitions can be looked up inside
    // that style.
    TypedArray ta = getTheme().obtainStyledAttributes(attrs);
    int windowAnimationStyleResId = ta.getResourceId(0, 0);
    ta.recycle();

    // Get close enter/exit animation res
    attrs = new int[]{
        android.R.attr.activityCloseEnterAnimation,
        android.R.attr.activityCloseExitAnimation
    };
    // Missing attributes give resource id 0. In overridePendingTransition, 0 means no animation.
    ta = getTheme().obtainStyledAttributes(windowAnimationStyleResId, attrs);
    closeEnterAnimRes = ta.getResourceId(0, 0);
    closeExitAnimRes = ta.getResourceId(1, 0);
    ta.recycle();

    if (getIntent() != null) {
      title = getIntent().getStringExtra("title");
      description = getIntent().getStringExtra("description");
    }

    TextView titleTV = (TextView) findViewById(R.id.title_tv);
    // An empty or absent title extra falls back to the rating_title format filled with the app
    // name.
    titleTV.setText(TextUtils.isEmpty(title) ?
                String.format(getString(R.string.rating_title), getString(R.string.app_name)) :
                title);

    TextView descTV = (TextView) findViewById(R.id.description_tv);
    // With no description extra, the layout's own text stays.
    if (!TextUtils.isEmpty(description)) {
      descTV.setText(description);
    }

    ImageView star1IV = (ImageView) findViewById(R.id.star_iv1);
    StarViewPoint star1VP = (StarViewPoint) findViewById(R.id.star1);
    // Slot i of both arrays holds the pair for star i+1. onDestroy walks every slot.
    starImages[0] = star1IV;
    starViews[0] = star1VP;

    ImageView star2IV = (ImageView) findViewById(R.id.star_iv2);
    StarViewPoint star2VP = (StarViewPoint) findViewById(R.id.star2);
    starImages[1] = star2IV;
    starViews[1] = star2VP;

    ImageView star3IV = (ImageView) findViewById(R.id.star_iv3);
    StarViewPoint star3VP = (StarViewPoint) findViewById(R.id.star3);
    starImages[2] = star3IV;
    starViews[2] = star3VP;

    ImageView star4IV = (ImageView) findViewById(R.id.star_iv4);
    StarViewPoint star4VP = (StarViewPoint) findViewById(R.id.star4);
    starImages[3] = star4IV;
    starViews[3] = star4VP;

    ImageView star5IV = (ImageView) findViewById(R.id.star_iv5);
    StarViewPoint star5VP = (StarViewPoint) findViewById(R.id.star5);
    starImages[4] = star5IV;
    starViews[4] = star5VP;

    // --- Animation ---

    ImageView handleIconIV = (ImageView) findViewById(R.id.handle_icon_iv);
    // The listener gets the activity, the first star, the hand icon and the last star.
    star1IV.getViewTreeObserver().addOnGlobalLayoutListener(new RateusLayoutListener(this, star1IV, handleIconIV, star5IV));

    findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
  }

  @Override
  public void onDestroy() {
    // Stops each star's own animation and restores the default drawable before the activity goes.
    for (StarViewPoint star : starViews) {
      star.stopAnimation();
    }

    for (ImageView star : starImages) {
      star.setImageResource(R.drawable.ic_rating_star);
    }

    // Removing listeners before cancel stops the pending endAction from firing on a destroyed
    // activity.
    if (animatorSet != null && animatorSet.isRunning()) {
      animatorSet.removeAllListeners();
      animatorSet.cancel();
    }

    super.onDestroy();

    ratingCallback = null;
  }

  /**
   * Shows {@link RateusActivity} only if needed. Returns true if it was shown (or an error occurred),
   * otherwise false.
   */
  public static boolean showIfNeeded(Context context) {

    try {
      boolean needShow = forceShow;
      if (!needShow) {
        // Example: with nothing stored, count 0 < total 1, so the prompt shows and 1 is saved. On
        // the next call 1 >= 1, so it does not show.
        int recommendCount = PreferenceManager.getDefaultSharedPreferences(context).getInt(RECOMMEND_COUNT_KEY, 0);
        recommendTotalCount = PreferenceManager.getDefaultSharedPreferences(context)
            .getInt(RECOMMEND_TOTAL_COUNT_KEY, 1);
        if (recommendCount >= recommendTotalCount) {
          needShow = false;
        } else {
          needShow = true;
          saveRecommendCount(recommendCount, context);
        }
      }

      if (needShow) {
        Intent intent = new Intent(context, RateusActivity.class);
        // The context may not be an activity, so a new task flag is needed to start from it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
      }

      return needShow;
    } catch (Throwable t) {
      t.printStackTrace();
    }
    return true;
  }

  public static void animateHandToStar(final RateusActivity activity, ImageView view, View target, Runnable endAction) {
    activity.animateToView(view, target, endAction);
  }

  /**
   * The view moves from its x/y to the target's window position over 200 ms. The fade starts when
   * the move ends and finishes at 400 ms.
   */
  public final void animateToView(ImageView view, View target, final Runnable endAction) {
    int[] targetLocation = new int[2];
    target.getLocationInWindow(targetLocation);

    ObjectAnimator translationX = ObjectAnimator.ofFloat(view, "x", view.getX(), targetLocation[0]);
    translationX.setDuration(200);
    ObjectAnimator translationY = ObjectAnimator.ofFloat(view, "y", view.getY(), targetLocation[1]);
    translationY.setDuration(200);

    ObjectAnimator fade = ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0.0f);
    fade.setDuration(200);
    fade.setStartDelay(200);

    // Only the latest set is kept, so onDestroy can cancel only that one. It drops the listener
    // first, so endAction doesn't run then.
    animatorSet = new AnimatorSet();
    animatorSet.playTogether(translationX, translationY, fade);
    animatorSet.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (endAction != null) {
          endAction.run();
        }
      }
    });
    animatorSet.start();
  }

  @Override
  public void finish() {
    super.finish();

    // Replays the theme's close transition. The rating buttons clear animateExit so the default
    // transition runs instead.
    if (animateExit) {
      overridePendingTransition(closeEnterAnimRes, closeExitAnimRes);
    }
  }

  public void onDismissButtonClicked(View view) {
    finish();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Back goes through finish so the same exit transition rule applies.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      finish();
      return true;
    } else {
      return super.onKeyDown(keyCode, event);
    }
  }

  public void onRatingButton1to4Clicked(View view) {
    // ratingCallback must be an instance of the application's callback class, or this cast fails.
    if (ratingCallback != null) {
      ((MusicApp.RateusCallback) ratingCallback).onNegativeButtonClicked();
    }
    animateExit = false;
    finish();
  }

  public void onRatingButtonClicked(View view) {
    if (ratingCallback != null) {
      ((MusicApp.RateusCallback) ratingCallback).onPositiveButtonClicked();
    }

    animateExit = false;
    finish();

    // Runs after finish(). The store launch still works because its intent carries a new task
    // flag.
    openStorePage();
  }

  public void openStorePage() {
    try {
      String applicationPackage = getPackageName();
      Intent i = new Intent(Intent.ACTION_VIEW);
      // First tries the store app alone. If nothing handles that intent, it tries the web details
      // page. If neither resolves, nothing starts.
      i.setData(Uri.parse("market://details?id=" + applicationPackage));
      i.setPackage("com.android.vending");
      i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      if (i.resolveActivity(getPackageManager()) == null) {
        // Google Play not installed, use normal play store link
        i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + applicationPackage));
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (i.resolveActivity(getPackageManager()) != null) {
          startActivity(i);
        }
      } else {
        startActivity(i);
      }
    } catch (Throwable t) {
      t.printStackTrace();
    }

    // Runs even when no store page opened. Example: a total of 1 stores 2, so later showIfNeeded
    // checks see count >= total.
    final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplication()).edit();
    editor.putInt(RECOMMEND_COUNT_KEY, recommendTotalCount + 1);
    editor.apply();
  }

  /**
   * Has no methods. Callers cast it to the application's callback type to report button presses.
   */
  public interface RatingCallback {
  }
}
