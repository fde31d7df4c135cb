/*
 * Renders a DesignerArticle as a list row in a multi-type adapter. The row shows when the
 * underlying Dynamic was created, a title, one cover image, and view, reply and sharing counts.
 * Each holder is inflated once from publish_item_dynamic and refilled on every bind. Tapping the
 * row posts the Dynamic on the default EventBus. The divider lines depend on neighbouring rows, so
 * a bind's result depends on the adapter's current item list.
 */
package com.melvodex.app.multitypeprovider;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.melvodex.app.entity.uc.DesignerArticle;
import com.melvodex.app.view.SingleNumberView;

import me.drakeet.multitype.ItemViewProvider;

import org.greenrobot.eventbus.EventBus;

public class DesignerArticleProvider extends
		ItemViewProvider<DesignerArticle, DesignerArticleProvider.ViewHolder> {

	@NonNull
	@Override
	protected ViewHolder onCreateViewHolder(
			@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
		return new ViewHolder(inflater.inflate(R.layout.publish_item_dynamic, parent, false));
	}

	@Override
	protected void onBindViewHolder(@NonNull ViewHolder holder,
                                    @NonNull final DesignerArticle article) {
		final Dynamic dynamic = article.getDynamic();
		int position = getPosition(holder);

		// Integer division keeps only the hundreds of the type id. For example, "412" gives 4 and
		// selects the first wording below, while "305" gives 3 and selects the other wording.
		int type = Integer.parseInt(dynamic.getTypeId()) / 100;

		// The top divider shows only when the previous row has view type 2, so the row at position
		// 0 never gets one.
		if (position - 1 >= 0 && getAdapter().getItemViewType(position - 1) == 2) {
			holder.topLine.setVisibility(View.VISIBLE);
		} else {
			holder.topLine.setVisibility(View.GONE);
		}
		// The bottom divider shows only at the second-to-last adapter position, for example
		// position 8 when there are 10 items.
		holder.bottomLine.setVisibility(getPosition(holder) == (getAdapter().getItemCount() - 2) ? View.VISIBLE : View.GONE);

		// Hidden on every bind, so this row never shows the edit text, even when the holder is
		// recycled.
		holder.tvEdit.setVisibility(View.GONE);

		// The 1000L literal makes the multiplication use long arithmetic. created is scaled by
		// 1000 before it is passed to dayToNow, and a space separates the result from the suffix
		// chosen below.
		StringBuilder desc = new StringBuilder(Global.dayToNow(dynamic.getCreated() * 1000L) + " ");
		holder.ivAction.setImageResource(R.drawable.ic_dynamic);
		if (type == 4) {
			desc.append("发布了文章");
		} else {
			desc.append("发布了全屋记");
		}
		holder.tvDesc.setText(desc.toString());
		holder.tvTitle.setText(dynamic.getSubject());
		// A fixed ratio of 1.55 gives every cover the same shape, whatever the image size.
		holder.ivPic.setAspectRatio(1.55F);
		FrescoUtil.load(holder.ivPic.getContext(),
				dynamic.getImage(),
				holder.ivPic,
				true,
				UIDefineConstant.ROUND_IMAGE_RADIUS,
				R.color.white);

		// The first SingleNumberView shows the view count with the view icon, despite its field
		// name.
		holder.numberFav.setNumber(R.drawable.ic_dy_view, dynamic.getViews());
		holder.numberComment.setNumber(R.drawable.ic_dy_comment, dynamic.getReplies());
		holder.numberSharing.setNumber(R.drawable.ic_dy_sharing, dynamic.getSharingNum());

		// A new listener is set on every bind and replaces the one from the holder's previous
		// item, so a tap posts the Dynamic that is shown now.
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
		TextView tvDesc;
		@BindView(R.id.iv_action)
		ImageView ivAction;
		@BindView(R.id.tv_dynamic_title)
		TextView tvTitle;
		@BindView(R.id.iv_pic)
		SimpleDraweeView ivPic;
		@BindView(R.id.number_fav)
		SingleNumberView numberFav;
		@BindView(R.id.number_commnet)
		SingleNumberView numberComment;
		@BindView(R.id.number_sharing)
		SingleNumberView numberSharing;
		@BindView(R.id.top_line)
		View topLine;
		@BindView(R.id.bottom_line)
		View bottomLine;

		@BindView(R.id.tv_edit_case)
		TextView tvEdit;

		public ViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}
}
