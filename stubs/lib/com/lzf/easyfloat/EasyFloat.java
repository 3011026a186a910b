// Stand-in for EasyFloat 1.3.x (not served): a float is a view added to an activity's decor view. Activity floats
// stay on their activity; app floats (ShowPattern.BACKGROUND) move to each activity of the app that comes to the
// front. Floats are found by tag.
package com.lzf.easyfloat;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lzf.easyfloat.anim.DefaultAnimator;
import com.lzf.easyfloat.enums.ShowPattern;
import com.lzf.easyfloat.enums.SidePattern;
import com.lzf.easyfloat.interfaces.OnFloatCallbacks;
import com.lzf.easyfloat.interfaces.OnInvokeView;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public final class EasyFloat {

    private static final Map<String, Builder> sAppFloats = new HashMap<>();
    private static final Map<Activity, Map<String, Builder>> sActivityFloats = new WeakHashMap<>();
    private static Application sApp;

    private EasyFloat() {
    }

    /** Lets app floats follow the activity in front (of this application: a new one starts without floats). */
    public static void init(Application application, boolean isDebug) {
        if (sApp == application) {
            return;
        }
        sApp = application;
        sAppFloats.clear();
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                for (Builder f : sAppFloats.values()) {
                    f.attach(activity);
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                sActivityFloats.remove(activity);
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public static void dismiss(Activity activity, String tag) {
        Map<String, Builder> floats = sActivityFloats.get(activity);
        Builder f = floats == null ? null : floats.remove(tag);
        if (f != null) {
            f.remove();
        }
    }

    public static void hide(Activity activity, String tag) {
        Builder f = activityFloat(activity, tag);
        if (f != null) {
            f.setVisible(false);
        }
    }

    public static void show(Activity activity, String tag) {
        Builder f = activityFloat(activity, tag);
        if (f != null) {
            f.setVisible(true);
        }
    }

    /** The float's layout, or null when this activity has no float with that tag. */
    public static View getFloatView(Activity activity, String tag) {
        Builder f = activityFloat(activity, tag);
        return f == null ? null : f.mView;
    }

    public static void dismissAppFloat(String tag) {
        Builder f = sAppFloats.remove(tag);
        if (f != null) {
            f.remove();
        }
    }

    private static Builder activityFloat(Activity activity, String tag) {
        Map<String, Builder> floats = sActivityFloats.get(activity);
        return floats == null ? null : floats.get(tag);
    }

    public static class Builder {
        private final Activity mActivity;
        private int mLayoutId;
        private OnInvokeView mInvokeView;
        private ShowPattern mShowPattern = ShowPattern.CURRENT_ACTIVITY;
        private String mTag;
        private boolean mDragEnable = true;
        private DefaultAnimator mAnimator;
        private int mGravity = Gravity.TOP | Gravity.LEFT;
        private int mX;
        private int mY;
        private OnFloatCallbacks mCallbacks;
        private View mView;

        Builder(Activity activity) {
            mActivity = activity;
        }

        public Builder setLayout(int layoutId, OnInvokeView invokeView) {
            mLayoutId = layoutId;
            mInvokeView = invokeView;
            return this;
        }

        public Builder setShowPattern(ShowPattern showPattern) {
            mShowPattern = showPattern;
            return this;
        }

        /** Only DEFAULT exists: the float stays where it is dropped. */
        public Builder setSidePattern(SidePattern sidePattern) {
            return this;
        }

        public Builder setTag(String tag) {
            mTag = tag;
            return this;
        }

        public Builder setDragEnable(boolean dragEnable) {
            mDragEnable = dragEnable;
            return this;
        }

        public Builder setAnimator(DefaultAnimator animator) {
            mAnimator = animator;
            return this;
        }

        public Builder setGravity(int gravity) {
            mGravity = gravity;
            mX = 0;
            mY = 0;
            return this;
        }

        /** Top-left corner of the float in the window. */
        public Builder setLocation(int x, int y) {
            mGravity = Gravity.TOP | Gravity.LEFT;
            mX = x;
            mY = y;
            return this;
        }

        public Builder registerCallbacks(OnFloatCallbacks callbacks) {
            mCallbacks = callbacks;
            return this;
        }

        /** Creates the float; refused (createdResult false) without a layout or when its tag is taken. */
        public void show() {
            if (mTag == null) {
                mTag = mActivity.getClass().getName();
            }
            boolean app = mShowPattern == ShowPattern.BACKGROUND;
            Map<String, Builder> floats = app ? sAppFloats : sActivityFloats.get(mActivity);
            if (floats == null) {
                floats = new HashMap<>();
                sActivityFloats.put(mActivity, floats);
            }
            if (mLayoutId == 0 || floats.containsKey(mTag)) {
                if (mCallbacks != null) {
                    mCallbacks.createdResult(false, mLayoutId == 0 ? "no layout set" : "a float with this tag exists", null);
                }
                return;
            }
            floats.put(mTag, this);
            mView = LayoutInflater.from(mActivity).inflate(mLayoutId, new FrameLayout(mActivity), false);
            mView.setOnTouchListener(new DragListener());
            if (mInvokeView != null) {
                mInvokeView.invoke(mView);
            }
            attach(mActivity);
            if (mAnimator != null) {
                mAnimator.enter(mView);
            }
            if (mCallbacks != null) {
                mCallbacks.createdResult(true, null, mView);
                mCallbacks.show(mView);
            }
        }

        void attach(Activity activity) {
            ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
            if (mView.getParent() == decor) {
                return;
            }
            if (mView.getParent() != null) {
                ((ViewGroup) mView.getParent()).removeView(mView);
            }
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, mGravity);
            lp.leftMargin = mX;
            lp.topMargin = mY;
            decor.addView(mView, lp);
        }

        void setVisible(boolean visible) {
            mView.setVisibility(visible ? View.VISIBLE : View.GONE);
            if (mCallbacks != null) {
                if (visible) {
                    mCallbacks.show(mView);
                } else {
                    mCallbacks.hide(mView);
                }
            }
        }

        void remove() {
            if (mView.getParent() != null) {
                ((ViewGroup) mView.getParent()).removeView(mView);
            }
            if (mCallbacks != null) {
                mCallbacks.dismiss();
            }
        }

        /** Reports every touch; when dragging is on, a move past the touch slop drags the float. */
        private class DragListener implements View.OnTouchListener {
            private float mLastX;
            private float mLastY;
            private boolean mDragging;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mCallbacks != null) {
                    mCallbacks.touchEvent(v, event);
                }
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        mLastX = event.getRawX();
                        mLastY = event.getRawY();
                        mDragging = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float dx = event.getRawX() - mLastX;
                        float dy = event.getRawY() - mLastY;
                        int slop = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
                        if (mDragEnable && (mDragging || Math.abs(dx) > slop || Math.abs(dy) > slop)) {
                            mDragging = true;
                            v.setTranslationX(v.getTranslationX() + dx);
                            v.setTranslationY(v.getTranslationY() + dy);
                            mLastX = event.getRawX();
                            mLastY = event.getRawY();
                            if (mCallbacks != null) {
                                mCallbacks.drag(v, event);
                            }
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        if (mDragging && mCallbacks != null) {
                            mCallbacks.dragEnd(v);
                        }
                        mDragging = false;
                        break;
                    default:
                        break;
                }
                return true;
            }
        }
    }
}
