/*
 * Renders a DesignerRecord as a timeline row: the Dynamic's text with topic spans, its creation
 * time, and up to nine image tiles, each with its own fav, reply and sharing counts. A bind first
 * hides all nine tiles, then fills one tile per image through showImage. showImage also sets each
 * tile to open PhotoScanActivity at that image's index, passing the whole image list. A tap
 * elsewhere on the row posts the Dynamic on the default EventBus. The divider lines follow the
 * same neighbour rules as the article row.
 */
package com.melvodex.app.multitypeprovider;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melvodex.app.Global;
import com.melvodex.app.R;
import com.melvodex.app.common.util.FrescoUtil;
import com.melvodex.app.constant.UIDefineConstant;
import com.melvodex.app.entity.Dynamic;
import com.melvodex.app.entity.casephoto.PhotoMatch;
import com.melvodex.app.entity.casephoto.PictureInfo;
import com.melvodex.app.entity.uc.DesignerRecord;
import com.melvodex.app.ui.photose.PhotoScanActivity;
import com.melvodex.app.view.SingleNumberView;
import com.melvodex.app.widget.huati.HuatiSpanClickListener;
import com.melvodex.app.widget.huati.HuatiTextView;

import java.io.Serializable;
import java.util.List;

import me.drakeet.multitype.ItemViewProvider;

import org.greenrobot.eventbus.EventBus;

public class DesignerRecordProvider extends
		ItemViewProvider<DesignerRecord, DesignerRecordProvider.ViewHolder> {
	private boolean mIsMe;

	@NonNull
	@Override
	protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
		return new ViewHolder(inflater.inflate(R.layout.user_record_item, parent, false));
	}

	@Override
	protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final DesignerRecord designerRecord) {
		final Dynamic dynamic = designerRecord.getDynamic();
		holder.tvContent.setSpanClickListener(new HuatiSpanClickListener(holder.tvContent.getContext(), 3));
		// The topic text is set only after the span listener is installed above; -1 is passed as
		// given.
		holder.tvContent.setHuatiText(dynamic.getContent(), -1);

		// created is multiplied by 1000 in long arithmetic before dayToNow, the same conversion
		// the article row uses.
		holder.tvTime.setText(Global.dayToNow(dynamic.getCreated() * 1000L));
		// The top divider shows only below a row of view type 2 and never at position 0; the
		// bottom divider shows only at itemCount - 2.
		if (getPosition(holder) - 1 >= 0 && getAdapter().getItemViewType(getPosition(holder) - 1) ==
				2) {
			holder.topLine.setVisibility(View.VISIBLE);
		} else {
			holder.topLine.setVisibility(View.GONE);
		}
		holder.bottomLine.setVisibility(getPosition(holder) == (getAdapter().getItemCount() - 2) ? View.VISIBLE : View.GONE);

		holder.ivAction.setImageResource(R.drawable.ic_dynamic_record);
		// container needs at least nine FrameLayout children. Tiles 0 to 8 are hidden first so a
		// recycled holder shows none of its previous record's images.
		for (int i = 0; i < 9; i++) {
			FrameLayout layout = (FrameLayout) holder.container.getChildAt(i);
			layout.setVisibility(View.GONE);
		}

		final List<PhotoMatch> list = dynamic.getImages();
		if (list != null) {
			// The more-menu shows only when the record has exactly one image and mIsMe is true. A
			// null image list also hides it.
			if (list.size() == 1 && mIsMe) {
				holder.mIvMoreMenu.setVisibility(View.VISIBLE);
			} else {
				holder.mIvMoreMenu.setVisibility(View.GONE);
			}
			// Images past the ninth are not shown. With 12 images, tiles 0 to 8 show, but a tap
			// still sends all 12 to the photo screen.
			for (int i = 0; i < list.size(); i++) {
				if (i < 9) {
					FrameLayout layout = (FrameLayout) holder.container.getChildAt(i);
					layout.setVisibility(View.VISIBLE);
					showImage(dynamic, list.get(i), layout, i);
				}
			}
		} else {
			holder.mIvMoreMenu.setVisibility(View.GONE);
		}

		// A new listener is set on every bind, so a tap posts the Dynamic bound now, not the one
		// from an earlier use of the holder.
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				EventBus.getDefault().post(dynamic);
			}
		});
	}

	static class ViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.tv_desc_dynamic)
		TextView tvTime;
		@BindView(R.id.tv_dynamic_title)
		HuatiTextView tvContent;
		@BindView(R.id.container)
		LinearLayout container;
		@BindView(R.id.iv_action)
		ImageView ivAction;
		@BindView(R.id.top_line)
		View topLine;
		@BindView(R.id.bottom_line)
		View bottomLine;

		@BindView(R.id.iv_more_menu)
		ImageView mIvMoreMenu;

		public ViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}


	/**
	 * Fills one tile from photoMatch and makes a tap on it open the photo viewer at index. The
	 * tile must contain the drawee and the three number views with these ids, and they are found
	 * again on each call.
	 */
	private void showImage(final Dynamic dynamic, final PhotoMatch photoMatch,
                           FrameLayout layout, final int index) {
		final SimpleDraweeView iv = (SimpleDraweeView) layout.findViewById(R.id.iv_picture_case_detail);
		final SingleNumberView numberFav = (SingleNumberView) layout.findViewById(R.id.number_fav);
		final SingleNumberView numberComment = (SingleNumberView) layout.findViewById(R.id.number_commnet);
		final SingleNumberView numberSharing = (SingleNumberView) layout.findViewById(R.id.number_sharing);

		// The fav and sharing counts go through String.valueOf, while the reply count is passed as
		// it comes.
		numberFav.setNumber(R.drawable.ic_dy_fav, String.valueOf(photoMatch.getFavtimes()));
		numberComment.setNumber(R.drawable.ic_dy_comment, photoMatch.getReplies());
		numberSharing.setNumber(R.drawable.ic_dy_sharing, String.valueOf(photoMatch.getSharingNum()));
		PictureInfo info = photoMatch.getData().getInfo();
		// A width of 0 is replaced with 640 by 400 before the ratio is taken, so such an image
		// gets the ratio 640 / 400 = 1.6.
		if (info.getWidth() == 0) {
			info.setWidth(640);
			info.setHeight(400);
		}
		// The float cast keeps the fraction; for example, 1280 / 800 gives 1.6, whereas integer
		// division would give 1.
		iv.setAspectRatio((float) info.getWidth() /
				info.getHeight());
		FrescoUtil.load(iv.getContext(),
				photoMatch.getNormalImage(),
				iv,
				true,
				UIDefineConstant.ROUND_IMAGE_RADIUS,
				R.color.white);

		layout.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				Intent intent = new Intent(v.getContext(), PhotoScanActivity.class);
				intent.putExtra("singlepic", true);
				// The cast to Serializable throws at runtime if the image list's implementation is
				// not Serializable.
				intent.putExtra("listdata", (Serializable) dynamic.getImages());
				intent.putExtra("index", index);
				intent.putExtra("umeng_id", "event_022");
				intent.putExtra("unreadcache", mIsMe);
				intent.putExtra("showoriginbtn", false);
				// Reading the tapped image's case id is wrapped, so any exception only prints a
				// stack trace. The activity still starts, without the id extra.
				try{
					intent.putExtra("id", dynamic.getImages().get(index).getCaseId());
				}catch (Exception e){
					e.printStackTrace();
				}
				v.getContext().startActivity(intent);
			}
		});
	}
}
