/*
 * Builds WeChat share requests from content objects and sends them through the WeChat open SDK's
 * IWXAPI. A caller takes the shared instance from getInstance, builds a ShareContent with one of
 * the getShareContent methods, then passes it to shareByWebchat with a scene
 * (WECHAT_SHARE_TYPE_TALK or WECHAT_SHARE_TYPE_FRENDS). shareByWebchat dispatches on getShareWay
 * to a builder for each kind of content. Each builder fills a WXMediaMessage, wraps it in a
 * SendMessageToWX.Req tagged with a time-stamped transaction and hands it to sendReq. The content
 * classes are inner, non-static classes, so an outside caller can only create them through a
 * manager instance, which the getters supply.
 */
package com.zenvotec.kaizhenhaophone.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zenvotec.kaizhenhaophone.R;

public class WechatShareManager
{
	public static final int	WECHAT_SHARE_WAY_TEXT		= 1;		//纯文本分享
	public static final int	WECHAT_SHARE_WAY_PICTURE	= 2;		//图片分享
	public static final int	WECHAT_SHARE_WAY_WEBPAGE	= 3;		//网页分享
	public static final int	WECHAT_SHARE_WAY_VIDEO		= 4;		//视频分享

	/**
	 * These values go straight into req.scene, matching the SDK's session scene (0) and timeline
	 * scene (1).
	 */
	public static final int	WECHAT_SHARE_TYPE_TALK		= 0;		//朋友会话
	public static final int	WECHAT_SHARE_TYPE_FRENDS	= 1;		//朋友圈


	/**
	 * Thumbnails are scaled to exactly 150x150 pixels, ignoring aspect ratio, so a 1080x1920
	 * picture becomes a stretched 150x150 square.
	 */
	private static final int	THUMB_SIZE	= 150;					//分享缩略图片大小
	/**
	 * Created by the first getInstance call and reused after that, so later contexts never reach
	 * the constructor.
	 */
	private static WechatShareManager	mInstance;
	private Context						mContext;
	private IWXAPI						mWXApi;
	/**
	 * Each field holds the last content built by the matching getter; the share methods read the
	 * content passed to them, not these fields.
	 */
	private ShareContent				mShareContentText, mShareContentPicture, mShareContentVideo, mShareContentWebpag;


	/**
	 * 构造函数
	 * @param context 上下文对象
	 */
	private WechatShareManager(Context context)
	{
		// Keeping the application context lets the long-lived singleton outlive the Activity that
		// created it; it is used for the toast and for resources.
		this.mContext = context.getApplicationContext();
		// The caller's own context, not the application context, is the one passed to createWXAPI.
		initWechatShare(context);
	}

	/**
	 * 获取对单例
	 * @param context 上下文对象
	 * @return
	 */
	public static WechatShareManager getInstance(Context context)
	{
		// A later call with another context still returns the first instance, but the caller's
		// class name is recorded on every call.
		if(mInstance == null)
			mInstance = new WechatShareManager(context); 
		
		//记录调用微信分享接口的Activity类名
		AppSpUtil.setWeChatShareActivity(context.getClass().getSimpleName());
		return mInstance;
	} 

	/*** 设置微信分享相关属性 ****/
	private void initWechatShare(Context context)
	{
		if(mWXApi == null)
			mWXApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);

		// The constructor is the only caller, so registration happens once per instance.
		mWXApi.registerApp("YOUR_WECHAT_APP_ID");
	}


	/**
	 *  发送至微信的分享 
	 * @param shareContent 分享的内容
	 * @param mode 分享场景：朋友会话或朋友圈
	 */
	public void shareByWebchat(ShareContent shareContent, int mode)
	{
		// An unknown share way falls through to default and nothing is sent.
		switch(shareContent.getShareWay())
		{
			case WECHAT_SHARE_WAY_PICTURE:
				sharePicture(shareContent, mode);
				break;
				
			case WECHAT_SHARE_WAY_TEXT:
				shareText(shareContent, mode);
				break;

			case WECHAT_SHARE_WAY_WEBPAGE:
				shareWebPage(shareContent, mode);
				break;

			case WECHAT_SHARE_WAY_VIDEO:
				shareVideo(shareContent, mode);
				break;

			default:
				break;
		}
	}
	
	public ShareContentText getShareContentText(String text){
		// Each call replaces the kept content, so a later share sends its own text. The picture and
		// video getters behave the same way.
		mShareContentText = new ShareContentText(text);
		return (ShareContentText)mShareContentText;
	}
	
	public ShareContent getShareContentPicture(Bitmap bitmap){
		mShareContentPicture = new ShareContentPicture(bitmap);
		return (ShareContentPicture)mShareContentPicture;
	}

    public ShareContent getShareContentPicture2(Bitmap bitmap){
		// Like getShareContentPicture, this replaces the kept picture content on every call.
		// getShareContentWebpag does the same.
		mShareContentPicture = new ShareContentPicture(bitmap);
		return (ShareContentPicture)mShareContentPicture;
    }
	
	/**
	 * The arguments are taken in the order title, description text, link, thumbnail.
	 */
	public ShareContent getShareContentWebpag(String title, String content,  String url, Bitmap imageData){
		mShareContentWebpag =  new ShareContentWebpage(title, content,  url, imageData);
		return (ShareContentWebpage)mShareContentWebpag;
	}
	
	/**
	 * Video content carries only a link, so shareVideo sends a null title and description.
	 */
	public ShareContent getShareContentVideo(String videoUrl){
		mShareContentVideo = new ShareContentVideo(videoUrl);
		return (ShareContentVideo)mShareContentVideo;
	}
	
	/****文本分享*****/
	private void shareText(ShareContent content, int mode)
	{
		String transaction = "textshare";
		String text = content.getContent();

		WXTextObject textObj = new WXTextObject();
		textObj.text = text;

		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = textObj;
		// The same text is used as both the message body and its description.
		msg.description = text;

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction(transaction);
		req.message = msg;
		req.scene = mode;

		mWXApi.sendReq(req);
	}
	

	/****图片分享*****/
	/**
	 * 分享图片内容 
	 */
	private void sharePicture(ShareContent content, int mode)
	{
		// The full bitmap goes into the image object; a separately scaled copy becomes the
		// thumbnail.
		WXImageObject imageObject = new WXImageObject(content.getPictureResource());

		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = imageObject;

		Bitmap thumb = Bitmap.createScaledBitmap(content.getPictureResource(), THUMB_SIZE, THUMB_SIZE, true);
		msg.thumbData = PhotoUtil.bmpToByteArray(thumb, true);
		// For ShareContentPicture this is always null, so picture shares carry no title.
		msg.title = content.getTitle();

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("imgshareappdata");
		req.message = msg;
		req.scene = mode;

		mWXApi.sendReq(req);
	}
    
    private void sharePictureBitmap(Bitmap bitmap, int mode){
        WXImageObject imageObject = new WXImageObject(bitmap);
		
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = imageObject;
		
		Bitmap thumb = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
		msg.thumbData = PhotoUtil.bmpToByteArray(thumb, true);
		
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("imgshareappdata");
		req.message = msg;
		req.scene = mode;
		
		mWXApi.sendReq(req);
    }

	
	
	/****链接分享*****/
	/**
	 * 以链接的形式分享 
	 */
	private void shareWebPage(ShareContent content, int mode)
	{
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = content.getURL();

		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = content.getTitle();
		msg.description = content.getContent();
		
		Bitmap pictureResource = content.getPictureResource();
		// With no image, a short toast is shown but the request is still built and sent, only
		// without thumbData.
		if(pictureResource == null)
		{
			Toast.makeText(mContext, "图片不能为空", Toast.LENGTH_SHORT).show();
		}
		else
		{
			// Unlike the other builders, the webpage thumbnail is the given bitmap as is, not
			// scaled to THUMB_SIZE.
			msg.thumbData = PhotoUtil.bmpToByteArray(pictureResource, false);
		}
		
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("webpage");
		req.message = msg;
		req.scene = mode;

		mWXApi.sendReq(req);
	}

	/**视频分享*/
	private void shareVideo(ShareContent content, int mode)
	{
		WXVideoObject video = new WXVideoObject();
		video.videoUrl = content.getURL();
		
		WXMediaMessage msg = new WXMediaMessage(video);
		msg.title = content.getTitle();
		msg.description = content.getContent();
		
		// The video thumbnail always comes from a bundled image resource, whatever the content is;
		// the source bitmap is recycled once the scaled copy exists.
		Bitmap bmp = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.send_music_thumb);
		Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
		bmp.recycle();
		msg.thumbData = PhotoUtil.bmpToByteArray(thumbBmp, true);
		
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("video");
		req.message = msg;
		req.scene = mode;
		mWXApi.sendReq(req);
	}


	private String buildTransaction(final String type)
	{
		// Appends the current epoch milliseconds to the type, e.g. "webpage" at 1000 ms gives
		// "webpage1000"; a null type yields the timestamp alone. Two requests of one type in the
		// same millisecond get equal strings.
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : (type + System.currentTimeMillis());
	}




	/**
	 * The private constructor is still reachable from the subclasses below because they are nested
	 * in the same top-level class; each subclass returns null for the fields it does not carry.
	 */
	public abstract class ShareContent
	{
		private ShareContent(){}

		protected abstract String getContent();
		protected abstract String getTitle();
		protected abstract String getURL();
		protected abstract int getShareWay();
		protected abstract Bitmap getPictureResource();
	}

	public class ShareContentText extends ShareContent
	{
		private String content;

		public ShareContentText(String content){
			this.content = content;
		}

		@Override
		protected String getContent()
		{
			return content;
		}
		
		@Override
		protected String getTitle()
		{
			return null;
		}

		@Override
		protected String getURL()
		{
			return null;
		}

		@Override
		protected int getShareWay()
		{
			return WECHAT_SHARE_WAY_TEXT;
		}

		@Override
		protected Bitmap getPictureResource()
		{
			return null;
		}

	}

	public class ShareContentPicture extends ShareContent
	{
		private Bitmap pictureResource;

		public ShareContentPicture(Bitmap bitmap){
			this.pictureResource = bitmap;
		}
		
		@Override
		protected Bitmap getPictureResource()
		{
			return pictureResource;
		}

		@Override
		protected String getContent()
		{
			return null;
		}

		@Override
		protected int getShareWay()
		{
			return WECHAT_SHARE_WAY_PICTURE;
		}

		@Override
		protected String getTitle()
		{
			return null;
		}

		@Override
		protected String getURL()
		{
			return null;
		}

	}

	/**
	 * The only content kind that fills title, description, link and picture.
	 */
	public class ShareContentWebpage extends ShareContent
	{
		private String	content, url, title;
		private Bitmap pictureResource;

        public ShareContentWebpage(String title,String content, String url, Bitmap imageData){
			this.title = title;
			this.content = content;
			this.url = url;
            this.pictureResource = imageData;
		}

		@Override
		protected String getContent()
		{
			return content;
		}

		@Override
		protected String getTitle()
		{
			return title;
		}

		@Override
		protected String getURL()
		{
			return url;
		}

		@Override
		protected int getShareWay()
		{
			return WECHAT_SHARE_WAY_WEBPAGE;
		}

		@Override
		protected Bitmap getPictureResource()
		{
			return pictureResource;
		}

	}

	public class ShareContentVideo extends ShareContent
	{
		private String	url;

		public ShareContentVideo(String videoUrl){
			this.url = videoUrl;
		}

		@Override
		protected String getContent()
		{
			return null;
		}

		@Override
		protected String getTitle()
		{
			return null;
		}

		@Override
		protected String getURL()
		{
			return url;
		}

		@Override
		protected int getShareWay()
		{
			return WECHAT_SHARE_WAY_VIDEO;
		}

		@Override
		protected Bitmap getPictureResource()
		{
			return null;
		}
	}

}
