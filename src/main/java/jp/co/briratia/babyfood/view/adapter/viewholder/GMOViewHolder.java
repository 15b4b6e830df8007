/*
 * Binds one native ad response from the jp.prideto SDK to a row with a title, sponsor name and
 * image, and opens the ad's click URL with an ACTION_VIEW intent when the row is tapped. setData
 * stores the context and URL that onClick uses, so a row must be bound before it is tapped.
 * Impressions are sent by the adapter, not here.
 */
package jp.co.briratia.babyfood.view.adapter.viewholder;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import jp.co.briratia.babyfood.R;
import jp.prideto.GSNativeAdResponse;

public class GMOViewHolder extends RecyclerView.ViewHolder  implements View.OnClickListener{
    private TextView mAdTitle;
    private TextView mAdAdvertiser;
    private ImageView mAdImage;
    private String mUrl;
    private Context mContext;

    public GMOViewHolder(View view) {
        super(view);
        itemView.setOnClickListener(this);
        mAdTitle = view.findViewById(R.id.title);
        mAdAdvertiser = view.findViewById(R.id.advertiser);
        mAdImage = view.findViewById(R.id.thumbnail);
    }

    public void setData(GSNativeAdResponse adResponse, Context context) {
        mContext = context;
        mAdTitle.setText(adResponse.getTitle());
        mAdAdvertiser.setText(adResponse.getSponsorName());
        // Picasso loads the image asynchronously into the view after setData has returned.
        Picasso.get().load(adResponse.getImageUrl()).into(mAdImage);
        mUrl = adResponse.getClickUrl();
    }

    @Override
    public void onClick(View v) {
        Uri uri = Uri.parse(mUrl);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        mContext.startActivity(intent);
    }
}
