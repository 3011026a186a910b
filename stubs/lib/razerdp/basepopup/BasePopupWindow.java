// Stand-in for BasePopup 2.x (not served): a full-screen android.widget.PopupWindow over the activity whose
// mask holds the content view, placed by gravity, below an anchor or at a point.
package razerdp.basepopup;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

public abstract class BasePopupWindow {

    private static final int DEFAULT_MASK_COLOR = 0x8f000000;

    private final Activity mActivity;
    private final FrameLayout mRoot;
    private final View mContentView;
    private final int mLayoutGravity;
    private final InnerPopup mPopupWindow;
    private int mPopupGravity = Gravity.NO_GRAVITY;
    private int mAnimationStyle = -1;
    private boolean mOutSideDismiss = true;
    private boolean mDismissing;
    private OnDismissListener mOnDismissListener;

    public BasePopupWindow(Context context) {
        mActivity = findActivity(context);
        mRoot = new FrameLayout(context);
        mRoot.setBackgroundColor(DEFAULT_MASK_COLOR);
        mContentView = onCreateContentView();
        ViewGroup.LayoutParams lp = mContentView.getLayoutParams();
        FrameLayout.LayoutParams flp = lp == null
                ? new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                : new FrameLayout.LayoutParams(lp.width, lp.height);
        mLayoutGravity = lp instanceof FrameLayout.LayoutParams && ((FrameLayout.LayoutParams) lp).gravity != -1
                ? ((FrameLayout.LayoutParams) lp).gravity : Gravity.CENTER;
        mRoot.addView(mContentView, flp);
        mRoot.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only touches on the mask outside the content reach here.
                if (event.getActionMasked() == MotionEvent.ACTION_UP && isOutsideContent(event)
                        && isAllowDismissWhenTouchOutside()) {
                    dismiss();
                }
                return true;
            }
        });
        mPopupWindow = new InnerPopup(mRoot);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mDismissing = false;
                mContentView.clearAnimation();
                if (mOnDismissListener != null) {
                    mOnDismissListener.onDismiss();
                }
            }
        });
    }

    public abstract View onCreateContentView();

    /** Inflates a layout keeping its root's layout params (size, layout_gravity). */
    public View createPopupById(int layoutId) {
        Context context = mRoot.getContext();
        return LayoutInflater.from(context).inflate(layoutId, new FrameLayout(context), false);
    }

    public View getContentView() {
        return mContentView;
    }

    /** The activity the popup shows over (null when built from a context that is no activity). */
    public Activity getContext() {
        return mActivity;
    }

    public BasePopupWindow setOutSideDismiss(boolean outSideDismiss) {
        mOutSideDismiss = outSideDismiss;
        return this;
    }

    public BasePopupWindow setPopupGravity(int gravity) {
        mPopupGravity = gravity;
        return this;
    }

    /** Window animation style of the popup (instead of the fade). */
    public BasePopupWindow setPopupAnimationStyle(int animationStyleRes) {
        mAnimationStyle = animationStyleRes;
        return this;
    }

    /** true: the popup shrinks above the soft keyboard; false: the keyboard covers it. */
    public BasePopupWindow setAdjustInputMethod(boolean adjust) {
        mPopupWindow.setSoftInputMode(adjust ? WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                : WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        return this;
    }

    /** Colour of the mask around the content. */
    public BasePopupWindow setBackgroundColor(int color) {
        mRoot.setBackgroundColor(color);
        return this;
    }

    /** Drawable of the mask around the content; 0 takes the mask away. */
    public BasePopupWindow setBackground(int drawableResId) {
        if (drawableResId == 0) {
            mRoot.setBackground(null);
        } else {
            mRoot.setBackgroundResource(drawableResId);
        }
        return this;
    }

    public BasePopupWindow setOnDismissListener(OnDismissListener listener) {
        mOnDismissListener = listener;
        return this;
    }

    public boolean isShowing() {
        return mPopupWindow.isShowing();
    }

    /** Content placed by the popup gravity (else its layout_gravity, else centred). */
    public void showPopupWindow() {
        show(null, 0, 0, false);
    }

    /** Content placed just below the anchor, starting at its left edge and kept on screen. */
    public void showPopupWindow(View anchor) {
        show(anchor, 0, 0, false);
    }

    /** Content's top-left corner placed at the screen point (x, y). */
    public void showPopupWindow(int x, int y) {
        show(null, x, y, true);
    }

    public void dismiss() {
        if (!mPopupWindow.isShowing() || mDismissing) {
            return;
        }
        Animation animation = onCreateDismissAnimation();
        if (animation == null) {
            mPopupWindow.dismissNow();
            return;
        }
        mDismissing = true;
        animation.setFillAfter(true);
        mContentView.startAnimation(animation);
        mRoot.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPopupWindow.dismissNow();
            }
        }, animation.getDuration());
    }

    protected Animation onCreateShowAnimation() {
        return null;
    }

    protected Animation onCreateDismissAnimation() {
        return null;
    }

    /** Vertical slide by fractions of the content's own height (1 = one height down). */
    protected Animation getTranslateVerticalAnimation(float fromY, float toY, int durationMillis) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(durationMillis);
        return animation;
    }

    public boolean isAllowDismissWhenTouchOutside() {
        return mOutSideDismiss;
    }

    /** Whether the popup fades in and out. */
    public boolean isPopupFadeEnable() {
        return true;
    }

    /** The back key: closes the popup and returns true; return false to keep it open. */
    public boolean onBackPressed() {
        dismiss();
        return true;
    }

    private void show(final View anchor, final int x, final int y, final boolean atPoint) {
        if (mActivity == null || mActivity.isFinishing() || mPopupWindow.isShowing()) {
            return;
        }
        final View decor = mActivity.getWindow().getDecorView();
        if (decor.getWindowToken() == null) {
            // Not attached yet (e.g. shown from onCreate): show once the window is there.
            decor.post(new Runnable() {
                @Override
                public void run() {
                    show(anchor, x, y, atPoint);
                }
            });
            return;
        }
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mContentView.getLayoutParams();
        lp.leftMargin = 0;
        lp.topMargin = 0;
        if (atPoint) {
            lp.gravity = Gravity.TOP | Gravity.LEFT;
            lp.leftMargin = x;
            lp.topMargin = y;
        } else if (anchor != null) {
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            int width = decor.getWidth();
            mContentView.measure(ViewGroup.getChildMeasureSpec(
                    View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), 0, lp.width),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            lp.gravity = Gravity.TOP | Gravity.LEFT;
            lp.leftMargin = Math.max(0, Math.min(location[0], width - mContentView.getMeasuredWidth()));
            lp.topMargin = location[1] + anchor.getHeight();
        } else {
            lp.gravity = mPopupGravity != Gravity.NO_GRAVITY ? mPopupGravity : mLayoutGravity;
        }
        mContentView.setLayoutParams(lp);
        mPopupWindow.setAnimationStyle(mAnimationStyle != -1 ? mAnimationStyle
                : isPopupFadeEnable() ? android.R.style.Animation_Toast : 0);
        mPopupWindow.showAtLocation(decor, Gravity.NO_GRAVITY, 0, 0);
        Animation animation = onCreateShowAnimation();
        if (animation != null) {
            mContentView.startAnimation(animation);
        }
    }

    private boolean isOutsideContent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        return x < mContentView.getLeft() || x >= mContentView.getRight()
                || y < mContentView.getTop() || y >= mContentView.getBottom();
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public interface OnDismissListener {
        void onDismiss();
    }

    /** The platform closes a popup itself only on the back key (the mask takes every touch): ask onBackPressed. */
    private class InnerPopup extends PopupWindow {
        InnerPopup(View content) {
            super(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        }

        @Override
        public void dismiss() {
            onBackPressed();
        }

        void dismissNow() {
            super.dismiss();
        }
    }
}
