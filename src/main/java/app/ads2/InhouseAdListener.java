/*
 * Turns a reply from the in-house ad server into a view for the app's listener. onResponse parses
 * the reply as an ApiResponse and decodes its payload into a second JSON string. Unless that
 * string is the no-ads marker, it is parsed as an AdResponse, and a successful one that has an
 * item goes to a local callback. An HTML item is inflated from a layout and filled by
 * InhouseAdView.loadHtml. Any other item becomes an ImageView loaded by Picasso, and the item's
 * link is stored on the parent InhouseAdView as its click URL. Both paths append to the shared
 * layout and pass it to onAdLoaded.
 */
package app.ads2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import app.ads.AdConstants;
import app.ads.AdItem;
import app.ads.AdItemCallback;
import app.ads.AdNetwork;
import app.ads.AdResponse;
import app.ads.AdResponseListener;
import app.ads.ApiResponse;
import app.ads.AppAdsListener;
import app.ads.PayloadDecoder;
import app.resources.DrawableIds;
import app.resources.LayoutIds;

public class InhouseAdListener implements AdResponseListener {

    public final AppAdsListener listener;
    public final LinearLayout layout;
    public final ViewGroup.LayoutParams params;
    public final Context context;
    public final InhouseAdView parent;

    public InhouseAdListener(InhouseAdView parent, Context context, LinearLayout layout, AppAdsListener listener, ViewGroup.LayoutParams params){

        this.parent=parent;
        this.context=context;
        this.layout=layout;
        this.listener=listener;
        this.params=params;

    }
    /**
     * A no-ads payload, a status other than success, a missing item or a parse failure in either
     * stage ends here without calling the listener, because the exceptions are only printed.
     */
    @Override
    public void onResponse(Object response, int StatusCOde, boolean hasError){
        System.out.println("here is the response of INHOUSE "+response);
        Gson gson = new Gson();
        PayloadDecoder decoder=new PayloadDecoder();
        String data=response.toString();
        AdItemCallback callback=new AdItemCallback(){

            @Override
            public void onItem(AdItem item){
                // An item whose type is null or empty is dropped silently. Any other type that is
                // not "html" (compared case-insensitively) takes the image path.
                if(item.type!=null&&!item.type.equals(""))
                    if(item.type.equalsIgnoreCase("html")){
                        LayoutInflater layoutInflater=LayoutInflater.from(context);
                        LinearLayout l=(LinearLayout)layoutInflater.inflate(LayoutIds.ad_inhouse_web,layout,false);
                        InhouseAdView.loadHtml(parent,l,item.html);
                        layout.addView(l);
                        listener.onAdLoaded(layout);

                    }
                    else{
                        ImageView imageView=new ImageView(context);
                        imageView.setLayoutParams(params);
                        layout.addView(imageView);
                        if(item.imageUrl!=null&&!item.imageUrl.isEmpty()) {

                            // Picasso skips its memory cache for both reading and writing, sizes
                            // the image to the display width, and shows the blank drawable until
                            // the image arrives.
                            Picasso.get().load(item.imageUrl).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                                    .resize(parent.display.getWidth(), imageView.getHeight()).placeholder(DrawableIds.blank).into(imageView);
                            Drawable d = imageView.getDrawable();
                            layout.setOrientation(LinearLayout.HORIZONTAL);
                            layout.setBackground(d);
                            listener.onAdLoaded(layout);
                        }
                        else{
                            // The empty ImageView has already been added to the layout, yet the
                            // listener receives an error here rather than a load.
                            listener.onError(AdNetwork.ADS_INHOUSE," INHOUSE SRC NULL ");
                        }
                        // The click link is stored even when the image URL was missing.
                        if(item.link!=null&&!item.link.isEmpty()){

                            parent.clickUrl=item.link;
                        }
                    }


            }

        };
        if(data!=null){

            try {
                ApiResponse BEresponse= gson.fromJson(data, ApiResponse.class);

                // The decoded text replaces data, so the no-ads check and the AdResponse parse
                // both work on the payload, not on the outer JSON.
                data =new String(decoder.decode(BEresponse.payload));
                try {
                    if(!data.equalsIgnoreCase(AdConstants.NO_ADS)) {
                        AdResponse adResponse = gson.fromJson(data, AdResponse.class);
                        // A null status throws here, and the inner handler catches it.
                        if(adResponse!=null && adResponse.status.equalsIgnoreCase(AdConstants.STATUS_SUCCESS)){
                            if(adResponse.item!=null) {
                                callback.onItem(adResponse.item);
                            }

                        }
                    }
                }
                catch (Exception e){
                    e.printStackTrace();
                }


            }
            catch (Exception e){
                e.printStackTrace();
            }
        }

    }
    @Override
    public void onError(String message, int StatusCode){
        listener.onError(AdNetwork.ADS_INHOUSE,message);
    }
}
