/*
 * Shows a list of CardListItem objects as CardView rows in a RecyclerView. onCreateViewHolder
 * inflates one of two layouts by view type, and CardViewHolder looks up the card's child views and
 * applies the color scheme. onBindViewHolder then fills those views from the item at that
 * position. Each item's type serves as both its view type and its item id. Some types get a
 * prebuilt view dropped into the card whole, while the rest are filled field by field. Each bound
 * card is recorded in cardViewMap by position.
 */
package com.calldorado.android.ui.CardList;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.calldorado.analytics.StatsReceiver;
import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.ClientConfig;
import com.calldorado.android.Logger;
import com.calldorado.android.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class CardRecyclerAdapter extends RecyclerView.Adapter {

    /**
     * Used for resources, stats events and looking up the CalldoradoApplication instance.
     */
    public Activity activity;
    /**
     * Stored by reference; positions passed by RecyclerView index straight into this list.
     */
    public ArrayList<CardListItem> cards;
    /**
     * Fetched once in the constructor. onBindViewHolder writes the last prebuilt-view type into
     * it, and the catch block logs that value.
     */
    public ClientConfig clientConfig;
    /**
     * Starts true, meaning collapsed. It is one flag shared by every type-510 card, so each tap on
     * any such card acts on the value left by the previous tap.
     */
    public boolean expanded;
    /**
     * Maps a position to the CardView last bound there; a rebind overwrites the entry, and nothing
     * here removes entries.
     */
    public Map<Integer, CardView> cardViewMap;

    /**
     * The size log reads cards.size() first, so a null list throws before any field is set.
     */
    public CardRecyclerAdapter(Activity activity, ArrayList<CardListItem> cards) {
        expanded = true;
        Logger.debug("CardRecyclerAdapter", (new StringBuilder("RecyclerAdapter constructor cards.size = ")).append(cards.size()).toString());
        this.cards = cards;
        this.activity = activity;
        cardViewMap = new HashMap<>();
        clientConfig = CalldoradoApplication.getInstance(activity).getClientConfig();
    }

    @Override
    public final int getItemCount() {
        return cards.size();
    }

    @Override
    public final long getItemId(int position) {
        // The type doubles as the id, so two items of the same type report the same id.
        return (long) cards.get(position).type;
    }

    @Override
    public final int getItemViewType(int position) {
        // onCreateViewHolder distinguishes only type 330; every other type gets the generic
        // layout.
        return cards.get(position).type;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever creates CardViewHolder instances.
        final CardViewHolder viewHolder = (CardViewHolder) holder;
        // Any exception while binding is caught, printed and logged with the last recorded card
        // type. The holder may then be left partly bound and is not added to cardViewMap.
        try {
            final CardListItem item = cards.get(position);

            // For these types the item's iconView replaces the card's whole content. 351 is not
            // among the codes CardListAction produces.
            if (item.type == 410 || item.type == 420 || item.type == 400 || item.type == 351 || item.type == 500 || item.type == 360 || item.type == 680 || item.type == 690 || item.type == 7) {

                clientConfig.setCardType(item.type);
                Logger.debug("CardRecyclerAdapter", (new StringBuilder("cardView at position: ")).append(position).append(" not null type = ").append(item.type).toString());
                // With a null iconView, the recycled card keeps whatever content it already holds.
                if (item.iconView != null) {
                    viewHolder.cardView.removeAllViews();
                    // A View can have only one parent, and addView on an attached view throws
                    // IllegalStateException, so the icon view is detached from any previous card
                    // first.
                    if (item.iconView.getParent() instanceof ViewGroup) {
                        ((ViewGroup) item.iconView.getParent()).removeView(item.iconView);
                    }
                    viewHolder.cardView.addView(item.iconView);
                }
            } else {

                // Views hidden with GONE are made visible again when a recycled holder is
                // bound to an item that has content.
                if (item.title != null && !item.title.isEmpty()) {
                    viewHolder.headerView.setVisibility(View.VISIBLE);
                    viewHolder.headerView.setText(item.title);
                } else {
                    viewHolder.headerView.setVisibility(View.GONE);
                }

                if (item.bodyText != null && !item.bodyText.isEmpty()) {
                    viewHolder.bodyView.setVisibility(View.VISIBLE);
                    viewHolder.bodyView.setText(item.bodyText);
                } else {
                    viewHolder.bodyView.setVisibility(View.GONE);
                }

                // Type 510 cards start collapsed at three lines, which matches the initial
                // expanded value of true.
                if (item.type == 510) {
                    viewHolder.bodyView.setMaxLines(3);
                    viewHolder.bodyView.setEllipsize(TextUtils.TruncateAt.END);
                }

                if (item.largeIconLayout != null) {
                    Logger.debug("CardRecyclerAdapter", (new StringBuilder("iconLarge at position: ")).append(position).append(" not null type = ").append(item.type).toString());
                    viewHolder.imageLarge.setVisibility(View.VISIBLE);
                    // Clearing the container first stops a recycled holder from stacking the
                    // previous item's icon under the new one.
                    viewHolder.imageLarge.removeAllViews();
                    viewHolder.imageLarge.addView(item.largeIconLayout);
                } else {
                    viewHolder.imageLarge.setVisibility(View.GONE);
                }

                if (item.smallIconLayout != null) {
                    Logger.debug("CardRecyclerAdapter", (new StringBuilder("iconSmall at position: ")).append(position).append(" not null type = ").append(item.type).toString());
                    // The old listener is cleared first so a recycled holder does not keep the
                    // previous item's click handler. A new one is attached only for a SMALL_ICON
                    // layout with a listener.
                    viewHolder.imageSmall.setOnClickListener(null);
                    viewHolder.imageSmall.setClickable(false);
                    if (item.listener != null && item.layoutType == CardListItem.CardLayoutType.SMALL_ICON) {
                        viewHolder.imageSmall.setOnClickListener(new View.OnClickListener() {
                            public final void onClick(View view) {
                                item.listener.onCardAction(item);
                            }
                        });
                    }
                    viewHolder.imageSmall.setVisibility(View.VISIBLE);
                    viewHolder.imageSmall.removeAllViews();
                    viewHolder.imageSmall.addView(item.smallIconLayout);
                } else {
                    viewHolder.imageSmall.setVisibility(View.GONE);
                }

                // The item's container, when present, is shown in the rating area; otherwise that
                // area is hidden.
                if (item.container == null) {
                    viewHolder.ratingLayout.setVisibility(View.GONE);
                } else {
                    viewHolder.ratingLayout.setVisibility(View.VISIBLE);
                    viewHolder.ratingLayout.removeAllViews();
                    viewHolder.ratingLayout.addView(item.container);
                }

                viewHolder.textLayout.setGravity(Gravity.CENTER_VERTICAL);
                // The card's view id becomes its position, so the third card gets id 2.
                viewHolder.cardView.setId(position);

                if (item.type == 510) {

                    // Toggles the body text between three lines and its full length
                    viewHolder.textLayout.setOnClickListener(new View.OnClickListener() {

                        // The click target is the text area, not the card, and the shared expanded
                        // flag decides which way the text toggles.
                        public final void onClick(View view) {

                            if (expanded) {
                                expanded = false;
                                // 0x7fffffff is Integer.MAX_VALUE, which removes the line limit.
                                viewHolder.bodyView.setMaxLines(0x7fffffff);
                                viewHolder.bodyView.setEllipsize(null);
                            } else {
                                expanded = true;
                                viewHolder.bodyView.setMaxLines(3);
                                viewHolder.bodyView.setEllipsize(TextUtils.TruncateAt.END);
                            }

                            // hidden selects the stats event: "search_click_history" when true,
                            // "aftercall_click_history" otherwise.
                            if (item.hidden) {
                                StatsReceiver.logPlainEvent(activity,"search_click_history");
                                return;
                            }
                            StatsReceiver.logPlainEvent(activity,"aftercall_click_history");
                        }

                    });

                } else if(item.listener != null && item.layoutType == CardListItem.CardLayoutType.CARD) {

                    // A card-wide click forwards the item to its listener only for the CARD layout
                    // type.
                    viewHolder.cardView.setOnClickListener(new View.OnClickListener() {
                        public final void onClick(View view) {
                            item.listener.onCardAction(item);
                        }
                    });
                }
            }

            // The config is read again here rather than through the field. Both action icons call
            // onCardInfo, never onCardAction.
            if (CalldoradoApplication.getInstance(activity).getClientConfig().isCardActionsEnabled()) {

                if (item.cardIconLayout != null) {
                    viewHolder.actionLeft.removeAllViews();
                    viewHolder.actionLeft.addView(item.cardIconLayout);
                    viewHolder.actionLeft.setOnClickListener(new View.OnClickListener() {
                        public final void onClick(View view) {
                            // The listener is checked when clicked, because an item may carry an
                            // icon without a listener.
                            if (item.listener != null)
                                item.listener.onCardInfo(item);
                        }
                    });
                }

                if (item.featureIconLayout != null) {
                    viewHolder.actionRight.removeAllViews();
                    viewHolder.actionRight.addView(item.featureIconLayout);
                    viewHolder.actionRight.setOnClickListener(new View.OnClickListener() {
                        public final void onClick(View view) {
                            if (item.listener != null)
                                item.listener.onCardInfo(item);
                        }
                    });
                }
            }

            // Only the last row gets the outer margin on all four sides; with 5 cards that is
            // position 4.
            if (position == cards.size() - 1) {
                int margin = activity.getResources().getDimensionPixelSize(R.dimen.card_view_margin_outer);
                ((ViewGroup.MarginLayoutParams) viewHolder.cardView.getLayoutParams()).setMargins(margin, margin, margin, margin);
                viewHolder.cardView.requestLayout();
            }

            Logger.debug("CardRecyclerAdapter", (new StringBuilder("Saving in map..  position = ")).append(position).append(",      cardHolderMap.size() = ").append(cardViewMap.size()).toString());
            // Reached only when binding finished without an exception.
            cardViewMap.put(position, viewHolder.cardView);
        } catch (Exception exception) {
            exception.printStackTrace();
            Logger.error("CardRecyclerAdapter", (new StringBuilder("cardType ")).append(clientConfig.cardType).toString());
        }
    }

    /**
     * View type 330, the code CardListAction gives "reengagement", picks the re-engagement layout.
     * The view is inflated with attachToRoot false so the RecyclerView can attach it, and its root
     * must be a CardView or the cast throws ClassCastException.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutId;
        switch (viewType) {
            case 330:
                layoutId = R.layout.cdo_card_list_item_reengagement;
                break;

            default:
                layoutId = R.layout.cdo_card_generic_list_item;
                break;
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        CardViewHolder cardholder = new CardViewHolder((CardView) view, activity);
        return cardholder;
    }

    /**
     * Holds lookups of the card's child views, made once, so binding does not search the hierarchy
     * again.
     */
    public static final class CardViewHolder extends RecyclerView.ViewHolder {

        public CardView cardView;
        public TextView headerView;
        public TextView bodyView;
        public FrameLayout imageLarge;
        public FrameLayout imageSmall;
        public FrameLayout ratingLayout;
        public LinearLayout textLayout;
        public FrameLayout actionLeft;
        public FrameLayout actionRight;


        public CardViewHolder(CardView cardView, Activity activity) {

            super(cardView);
            this.cardView = cardView;
            headerView = cardView.findViewById(R.id.card_listitem_tvheader);
            bodyView = cardView.findViewById(R.id.card_listitem_tvbody);
            imageLarge = cardView.findViewById(R.id.card_listitem_imagelarge);
            imageSmall = cardView.findViewById(R.id.card_listitem_imagesmall);
            ratingLayout = cardView.findViewById(R.id.card_listitem_ratinglayout);
            textLayout = cardView.findViewById(R.id.card_listitem_textlayout);
            actionLeft = cardView.findViewById(R.id.action_left);
            actionRight = cardView.findViewById(R.id.action_right);

            this.cardView.setCardBackgroundColor(CalldoradoApplication.getInstance(activity).getColorScheme().getCardBg());
            headerView.setTextColor(CalldoradoApplication.getInstance(activity).getColorScheme().getCardHeaderText());
            // The body text deliberately uses the header text color from the scheme, the same as
            // the header.
            bodyView.setTextColor(CalldoradoApplication.getInstance(activity).getColorScheme().getCardHeaderText());
        }
    }
}
