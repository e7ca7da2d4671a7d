/*
 * Horizontal strip of action buttons built once in the constructor from a comma-separated item
 * list in the client config. The list is filtered first: quicksms entries are dropped when
 * SEND_SMS is not granted, and a block entry is dropped when blocking is unavailable. Each
 * remaining entry becomes an inflated item with either a customized image or a gradient background
 * with a font glyph, and its clicks go to the given listener. contactSaveEdit chooses between the
 * edit and save variants of the contact item, and carouselItems gets one empty marker per item
 * built.
 */
package com.calldorado.android.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.R;
import com.calldorado.android.ui.views.SvgFontView;
import com.calldorado.data.ColorCustomization;
import com.calldorado.data.IconCustomization;
import com.calldorado.data.Search;
import com.calldorado.util.DeviceUtils;

import java.util.ArrayList;
import java.util.Arrays;

public class CarouselView extends HorizontalScrollView {

  public Context context;
  public ArrayList<CarouselItem> carouselItems;
  public CarousellItemClickListener clickListener;
  public boolean contactSaveEdit;

  public CarouselView(final Context context, String phoneNumber, String name, String lookupUri,
      boolean reminder, boolean menu, boolean shareButton, boolean contactAvailable,
      Search search, boolean contactSaveEdit, CarousellItemClickListener clickListener) {
    super(context);

    this.context = context;
    this.contactSaveEdit = contactSaveEdit;
    this.clickListener = clickListener;

    String settings = CalldoradoApplication.getInstance(context).getClientConfig().getCarouselItems();

    // replaceAll treats its first argument as a regex, which here matches literally; for example
    // "phone,quicksms,contact" becomes "phone,contact".
    if (!DeviceUtils.hasPermission(this.context, "android.permission.SEND_SMS")) {
      if (settings != null) {
        settings = settings.replaceAll("quicksms,", "");
      }
    }

    // A null setting yields no items, so the carousel is left empty.
    String[] items = settings != null ? settings.split(",") : new String[0];

    boolean containsBlock = false;

    // Once a block entry is found and blocking is unavailable, each later entry is shifted one
    // place left and the array is then cut by one. For example [phone, block, contact, settings]
    // becomes [phone, contact, settings, settings] and then [phone, contact, settings].
    for (int i = 0; i < items.length; i++) {
      String item = items[i];

      if ("block".equals(item) && DeviceUtils.isBlockingUnavailable(this.context)) {
        containsBlock = true;
      }

      if (containsBlock) {
        if (i < items.length - 1) {
          items[i] = items[i + 1];
        }
      }
    }

    if (containsBlock) {
      items = Arrays.copyOfRange(items, 0, items.length - 1);
    }

    setHorizontalScrollBarEnabled(false);
    // Inflating with this as the root attaches the layout to this view, which is why
    // carousel_container can be looked up right after.
    inflate(this.context, R.layout.cdo_carousel_view, this);
    LinearLayout containerLayout = findViewById(R.id.carousel_container);
    carouselItems = new ArrayList<>();

    final IconCustomization iconCustomization = CalldoradoApplication.getInstance(context).getIconCustomization();
    ColorCustomization colorCustomization = CalldoradoApplication.getInstance(context).getColorCustomization();

    for (int i = 0; i < items.length; i++) {
      // Inflated with no parent, so the item is only attached when it is added to containerLayout
      // at the end of the iteration.
      LinearLayout carouselItem = (LinearLayout) inflate(this.context,
          R.layout.cdo_carousel_list_item,
          null);
      RelativeLayout root = carouselItem.findViewById(R.id.carousel_item);
      CarouselItem item = new CarouselItem();
      String type = items[i];
      int start, end;

      start = context.getResources().getDimensionPixelSize(R.dimen.padding_top_bottom);
      end = context.getResources().getDimensionPixelSize(R.dimen.padding_top_bottom);

      LinearLayout container = carouselItem.findViewById(R.id.carousel_item_container);
      // Horizontal padding depends only on the total item count, so every item gets the same side
      // padding from computeItemPadding.
      container.setPadding(computeItemPadding(items.length), start,
          computeItemPadding(items.length), end);

      SvgFontView svgFont = new SvgFontView(this.context);
      svgFont.setTextColor(Color.WHITE);
      int padding = this.context.getResources().getDimensionPixelSize(R.dimen.carousel_item_padding);
      svgFont.setPadding(padding, padding, padding, padding);
      CarouselItemType carouselItemType = null;

      GradientDrawable gradientDrawable = null;
      int drawableId = 0;
      // An entry matching no case still produces an item, with no background and an SvgFontView
      // that has no icon set.
      switch (type) {
        case "phone":
          gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TL_BR,
              new int[]{Color.parseColor("#00a8c5"), Color.parseColor("#73e9a9")});
          // resolveIcon returns a drawable resource id; 0 or -1 means no custom icon, and the
          // gradient and glyph are used instead.
          drawableId = iconCustomization.resolveIcon(iconCustomization.callAction);
          svgFont.setIcon("\ue91e");
          carouselItemType = CarouselItemType.Call;
          if (clickListener != null) {
            root.setOnClickListener(new OnClickListener() {
              @Override
              public void onClick(View v) {
                CarouselView.this.clickListener.onCall();
              }
            });
          }
          break;
        case "quicksms":

          gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TL_BR,
              new int[]{Color.parseColor("#94c080"), Color.parseColor("#d1e26e")});
          drawableId = iconCustomization.resolveIcon(iconCustomization.quickMessageAction);
          svgFont.setIcon("\ue908");
          carouselItemType = CarouselItemType.SmsQuick;
          if (clickListener != null) {
            root.setOnClickListener(new OnClickListener() {
              @Override
              public void onClick(View v) {
                CarouselView.this.clickListener.onSmsQuick();
              }
            });
          }
          break;
        case "contact":
          gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TL_BR,
              new int[]{Color.parseColor("#2e3192"), Color.parseColor("#8bfcfe")});

          // The icon is picked when the view is built, while the click handler reads
          // contactSaveEdit again at click time, so changing the field later changes the action
          // but not the icon.
          if (contactSaveEdit) {
            drawableId = iconCustomization.resolveIcon(iconCustomization.editContactAction);
            svgFont.setIcon("\ue913");
          } else {
            drawableId = iconCustomization.resolveIcon(iconCustomization.saveContactAction);
            svgFont.setIcon("\ue91d");
          }
          carouselItemType = CarouselItemType.ContactSaveEdit;
          if (clickListener != null) {
            root.setOnClickListener(new OnClickListener() {
              @Override
              public void onClick(View v) {
                if (CarouselView.this.contactSaveEdit) {
                  CarouselView.this.clickListener.onContactEdit();
                } else {
                  CarouselView.this.clickListener.onContactSave();
                }
              }
            });
          }
          break;
        case "message":
          gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TL_BR,
              new int[]{Color.parseColor("#fe9c88"), Color.parseColor("#f5d961")});
          drawableId = iconCustomization.resolveIcon(iconCustomization.messageAction);
          svgFont.setIcon("\ue909");
          carouselItemType = CarouselItemType.Sms;
          if (clickListener != null) {
            root.setOnClickListener(new OnClickListener() {
              @Override
              public void onClick(View v) {
                CarouselView.this.clickListener.onMessage();
              }
            });
          }
          break;
        // Its colors come from ColorCustomization rather than fixed values; no drawableId is
        // resolved, so it always uses the gradient and glyph, and it gets no click handler.
        case "native":
          gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TL_BR,
              new int[]{
                  CalldoradoApplication.getInstance(this.context).getColorCustomization().getInfoBottomLeftBg(false),
                  CalldoradoApplication.getInstance(this.context).getColorCustomization().getInfoBottomRightBg(false)});
          svgFont.setIcon("\ue907");
          carouselItemType = CarouselItemType.Native;
          break;
        case "settings":
          gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TL_BR,
              new int[]{Color.parseColor("#383838"), Color.parseColor("#bdbdbd")});
          drawableId = iconCustomization.resolveIcon(iconCustomization.settingsAction);
          svgFont.setIcon("\ue914");
          carouselItemType = CarouselItemType.Settings;
          if (clickListener != null) {
            root.setOnClickListener(new OnClickListener() {
              @Override
              public void onClick(View v) {
                CarouselView.this.clickListener.onSettings();
              }
            });
          }
          break;
        case "remind":
          gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TL_BR,
              new int[]{Color.parseColor("#55539a"), Color.parseColor("#815288")});
          svgFont.setIcon("\ue904");

          carouselItemType =
              CarouselItemType.Remind;
          if (clickListener != null) {
            root.setOnClickListener(new OnClickListener() {
              @Override
              public void onClick(View v) {
                // no action for this item
              }
            });
          }
          break;
        case "share":
          gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TL_BR,
              new int[]{Color.parseColor("#55539a"), Color.parseColor("#815288")});
          svgFont.setIcon("\ue92b");
          carouselItemType = CarouselItemType.Share;
          if (clickListener != null) {
            root.setOnClickListener(new OnClickListener() {
              @Override
              public void onClick(View v) {
                // no action for this item
              }
            });
          }
          break;
        case "block":
          gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TL_BR,
              new int[]{Color.parseColor("#f64848"), Color.parseColor("#f095ff")});
          svgFont.setIcon("\ue936");
          carouselItemType = CarouselItemType.Settings;
          if (clickListener != null) {
            root.setOnClickListener(new OnClickListener() {
              @Override
              public void onClick(View v) {
                // The clicked view is passed on so the listener can anchor its response to it.
                CarouselView.this.clickListener.onBlock(v);
              }
            });
          }
          break;
      }

      // Click feedback is applied to the glyph view even when an ImageView is added instead of it.
      DeviceUtils.setClickFeedback(context, svgFont, true);

      // Now set the icon for the item, if one is available in the IconCustomization
      if (drawableId == 0 || drawableId == -1) {
        int radius = this.context.getResources().getDimensionPixelSize(R.dimen.carousel_item_radius);

        if (gradientDrawable != null) {
          // The eight values are the x and y radii of the four corners, all set to the same
          // radius.
          gradientDrawable.setCornerRadii(
              new float[]{radius, radius, radius, radius, radius, radius, radius,
                  radius});

          root.setBackgroundDrawable(gradientDrawable);
        }
        root.addView(svgFont);
      } else {
        ImageView icon = new ImageView(this.context);
        icon.setImageResource(drawableId);
        root.addView(icon);
      }
      carouselItem.setBackgroundColor(colorCustomization.getCardBg());
      containerLayout.addView(carouselItem);
      // Each entry adds one empty CarouselItem, so the list size matches the number of items
      // built.
      carouselItems.add(item);
    }
  }

  /**
   * Splits the screen width left after the outer margins and item sizes into padding for each side
   * of an item. Counts above 5 are capped at 6 and divided by 9 instead of 2n. For example, with a
   * 1080 px screen, 16 px margins and 150 px items, 4 items give (1080-32-600)/8 = 56 and 7 items
   * give (1080-32-900)/9 = 16. The caller only invokes it inside the item loop, so the count is at
   * least one and the divisor is never zero. Padding comes out negative if the items need more
   * than the free width.
   */
  public int computeItemPadding(int itemCount) {
    if (itemCount > 5) {
      itemCount = 6;
    }

    int outerMargin = this.context.getResources()
        .getDimensionPixelSize(R.dimen.card_view_margin_outer) * 2;
    int itemSize = itemCount * this.context.getResources()
        .getDimensionPixelSize(R.dimen.carousel_item_size);
    int freeSpace = DeviceUtils.getScreenWidth(this.context) - outerMargin - itemSize;
    int minPadding = freeSpace / (itemCount * 2);
    int maxPadding = freeSpace / (int) (itemCount * 1.5);
    return itemCount > 5 ? maxPadding : minPadding;
  }

  public ArrayList<CarouselItem> getCarouselItemList() {
    return carouselItems;
  }

  public final class CarouselItem {

  }

  public enum CarouselItemType {
    Call,
    SmsQuick,
    ContactSaveEdit,
    Sms,
    Settings,
    Share,
    Remind,
    Native,
    Block
  }

  /**
   * onContactSave and onContactEdit are alternatives: each contact click calls one of them,
   * depending on contactSaveEdit.
   */
  public interface CarousellItemClickListener {

    void onCall();

    void onBlock(View view);

    void onSmsQuick();

    void onMessage();

    void onContactSave();

    void onContactEdit();

    void onSettings();
  }
}
