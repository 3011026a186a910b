/*
 * A popup window for drawing a signature by hand. It hosts a SignatureView inside the bound frame
 * layout. Clear wipes the drawing, Close dismisses without a result, and OK posts a
 * SignRecieveEvent carrying the view's cache bitmap and then dismisses. The isSigned flag is set
 * by the inner view's touch handler and read by the OK button, so OK refuses an untouched pad.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.pay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.bean.event.SignRecieveEvent;
import com.zenvotec.kaizhenhaophone.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import razerdp.basepopup.BasePopupWindow;

public class SignatureActivity extends BasePopupWindow {

    FrameLayout frameLayout;
    Button btnClear;
    Button btnOk;
    ImageView btnClose;

    private boolean isSigned = false;

    private SignatureView mView;

    private Context mContext;

    public SignatureActivity(Context context) {
        super(context);
        // Binding fills frameLayout and the buttons, so it must run before they are used below.
        ButterKnife.bind(this,getContentView());
        // Outside taps do not dismiss the popup, so it closes only through OK or Close.
        setOutSideDismiss(false);

        mContext = context;

        mView = new SignatureView(mContext);
        frameLayout.addView(mView);
        mView.requestFocus();


        btnClear.setOnClickListener(view -> {
            // Resetting the flag makes OK demand a new drawing after a clear.
            isSigned = false;
            mView.clear();
        });

        btnOk.setOnClickListener(view -> {
            if (!isSigned) {
                ToastUtil.showToast("请签名");
                return;
            }

            // This is the view's own cache bitmap, which holds only strokes committed on
            // ACTION_UP.
            Bitmap mBitmap = mView.getCachebBitmap();

            SignRecieveEvent event = new SignRecieveEvent();
            event.setSignBitmap(mBitmap);
            EventBus.getDefault().post(event);

            dismiss();
        });


        // No event is posted, so the agreement screen stays unsigned.
        btnClose.setOnClickListener(view -> {

            isSigned = false;
            dismiss();


        });
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.activity_signature);
    }


    /******
     * 签名View
     */
    class SignatureView extends View {
        /**
         * The last touch point. It is the start and control point of the next curve segment.
         */
        private float cur_x, cur_y;
        private Paint paint;
        private Path path;

        /**
         * Finished strokes are baked into cachebBitmap through cacheCanvas. path holds only the
         * stroke in progress.
         */
        private Bitmap cachebBitmap;
        private Canvas cacheCanvas;

        public Bitmap getCachebBitmap() {
            return cachebBitmap;
        }


        public SignatureView(Context context) {
            super(context);
            init();
        }

        private void init() {
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setStrokeWidth(3);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.BLACK);

            path = new Path();

            // A 10×10 placeholder. onSizeChanged enlarges it once the view's real size is known.
            cachebBitmap = Bitmap.createBitmap(
                    10, 10, Bitmap.Config.ARGB_8888);
            cacheCanvas = new Canvas(cachebBitmap);
            cacheCanvas.drawColor(Color.WHITE);
        }

        /**
         * Fills the whole cache with white, then restores black so later strokes are visible
         * again.
         */
        public void clear() {
            if (cacheCanvas != null) {

                paint.setColor(Color.WHITE);
                cacheCanvas.drawPaint(paint);

                paint.setColor(Color.BLACK);
                cacheCanvas.drawColor(Color.WHITE);
                invalidate();

            }
        }

        @Override
        protected void onDraw(Canvas canvas) {

            // Committed strokes are drawn first, then the current stroke on top.
            canvas.drawBitmap(cachebBitmap, 0, 0, null);
            canvas.drawPath(path, paint);
        }

        //继承View重写该方法
        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            Bitmap newBitmap = null;
            Canvas newCanvas = null;
            int dstWidth = 0;
            int dstHeight = 0;
            int srcWidth = (cachebBitmap != null) ? cachebBitmap.getWidth() : 0;
            int srcHeight = (cachebBitmap != null) ? cachebBitmap.getHeight() : 0;
            // The cache only ever grows. For example, a 10×10 cache and an 800×400 view give an
            // 800×400 cache. A later change to 600×400 returns here and keeps it.
            if (srcWidth >= w && srcHeight >= h)
                return;

            // Each dimension takes the larger of old and new. For example, old 800×300 and new
            // 600×400 give 800×400.
            dstWidth = (srcWidth >= w) ? srcWidth : w;
            dstHeight = (srcHeight >= h) ? srcHeight : h;

            newBitmap = Bitmap.createBitmap
                    (dstWidth, dstHeight, Bitmap.Config.ARGB_8888);
            newCanvas = new Canvas();
            newCanvas.setBitmap(newBitmap);
            newCanvas.drawColor(Color.WHITE);
            // The old content is copied to the origin so existing strokes survive a resize.
            if (cachebBitmap != null) {
                newCanvas.drawBitmap(cachebBitmap, 0, 0, null);
            }
            cachebBitmap = newBitmap;
            cacheCanvas = newCanvas;
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Any touch, even a single tap, counts as a signature.
            isSigned = true;
            float x = event.getX();
            float y = event.getY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    cur_x = x;
                    cur_y = y;
                    path.moveTo(cur_x, cur_y);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Each move adds a quadratic segment from the last point, using that point as
                    // control, to the new point.
                    path.quadTo(cur_x, cur_y, x, y);
                    cur_x = x;
                    cur_y = y;
                    break;
                case MotionEvent.ACTION_UP:
                    // On lift the stroke is committed into the cache bitmap and the live path is
                    // emptied for the next stroke.
                    cacheCanvas.drawPath(path, paint);
                    path.reset();
                    break;
            }
            invalidate();
            // Returning true consumes the down event, so the later move and up events are
            // delivered here.
            return true;
        }
    }


}
