/*
 * Tracks which guide entries are still to be shown, as a list of CallerIdEntry items mirrored by a
 * ";"-separated status string stored in ClientConfig. Construction builds the initial string once,
 * guarded by a saved creation flag, then parses it into the list. dismissGuide maps a view ID to a
 * guide label, removes the matching entry and writes the remaining list back as the status string.
 * The list and the stored string stay in step only because loadGuideList reads the string and
 * saveGuideStatus rewrites it from the list after each removal.
 */
package app.ads;

import android.content.Context;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.ClientConfig;
import com.calldorado.android.SdkLog;
import com.calldorado.android.ui.CallerIdActivity;

import java.util.ArrayList;

/**
 * Is responsible for keeping track of which guides has been interacted by the user.
 */
public final class GuideList
{
    /**
     * Null until initGuideList runs; afterwards a fresh list that is empty when the stored string
     * is null, empty or has no parsable entries.
     */
    public ArrayList<CallerIdEntry> guides;

    /* *******************************************************************************************
     *                                                                                           *
     *                                       Constructor                                         *
     *                                                                                           *
     ******************************************************************************************* */

    public GuideList(Context context)
    {
        // The field has no initializer, so in a new instance this is always true and the list is
        // always loaded from ClientConfig on construction.
        if(guides == null){
            initGuideList(context);
        }else{

        }
    }

    /* *******************************************************************************************
     *                                                                                           *
     *                                     Public methods                                        *
     *                                                                                           *
     ******************************************************************************************* */

    /**
     * Remove guide from the list. This happens when the user has interacted with a view.
     * @param vieWID ID of the view the user has interacted with
     */
    public final void dismissGuide(Context context, int vieWID) {
        // An empty key means the view ID has no guide, and the method returns early below without
        // touching the list.
        String key = "";

        // initiate the key
        switch(vieWID) {
            // Each view ID maps to a label of the kind initGuideList writes, e.g. 600 gives
            // "guide_carousel_callback". "guide_carousel_native" is not in the initial string, so
            // dismissing 660 removes nothing unless the stored string holds that label.
            case 320:
                key = "guide_card_maps";
                break;
            case 340:
                key = "guide_card_email";
                break;
            case 350:
                key = "guide_card_business";
                break;
            case 480:
                key = "guide_card_calllog";
                break;
            case 600:
                key = "guide_carousel_callback";
                break;
            case 610:
                key = "guide_carousel_fastreply";
                break;
            case 620:
                key = "guide_carousel_addcontact";
                break;
            case 630:
                key = "guide_carousel_sendsms";
                break;
            case 640:
                key = "guide_carousel_settings";
                break;
            case 650:
                key = "guide_carousel_block";
                break;
            case 660:
                key = "guide_carousel_native";
                break;
        }

        if (key.isEmpty()) {
            return;
        }

        if(guides == null) {
            SdkLog.info("CdoGuideList", "tt1");
            initGuideList(context);
        }

        SdkLog.info("CdoGuideList", "User interacted with view. Removing from guides to be shown: " + key);

        // If guide item is found, remove it

        boolean found = false;
        // i is the index of the matching entry and is only meaningful when found is true; without
        // a match it ends equal to guides.size().
        int i = 0;
        // Entries with null or empty labels are skipped but still counted in i, keeping the index
        // aligned. The loop stops at the first match, so a duplicate label stays in the list.
        for(CallerIdEntry g : guides) {
            if(g.getLabel() != null && !g.getLabel().isEmpty()) {
                if(g.getLabel().equals(key)) {
                    SdkLog.info("CdoGuideList", "removing2" +
                            "     guideItem.getName() = " + g.getLabel() +
                            ",      clientGuideList.size() = " + guides.size());
                    found = true;
                    break;
                }
            }

            i++;
        }

        if(!found) {

        } else {
            // remove(int) removes by position, which is why the index is tracked instead of the
            // entry itself.
            guides.remove(i);

            SdkLog.info("CdoGuideList", "clientGuideList.size() = " + guides.size());

            // Save the guide statuses
            saveGuideStatus(context);
        }
    }


    /* *******************************************************************************************
     *                                                                                           *
     *                                     Private methods                                       *
     *                                                                                           *
     ******************************************************************************************* */



    /**
     * Generates an initial list of guides unless one has already been created, saves it in ClientConfig and then loads the list.
     */
    private void initGuideList(Context context) {
        ClientConfig clientConfig = CalldoradoApplication.getInstance(context).getClientConfig();
        
        // The guide values read from WebStatus are captured only on this first creation; later
        // calls skip straight to loading the stored string.
        if (!clientConfig.isGuideListCreated()) {
            SdkLog.info("CdoGuideList", "Creating an initial list of guides to show");
            
            String statusStringInit = "";
            
            WebStatus webStatus = WebStatus.getInstance(context);


            // Each entry is "label:type:value", where type is the EntryType text and value comes
            // from WebStatus. Only the first entry lacks a leading ";", so the joined string has
            // no empty segments.
            statusStringInit += "guide_carousel_callback:" + CallerIdActivity.EntryType.carousel + ":" + webStatus.guideCallback;
            statusStringInit += ";guide_card_calllog:" + CallerIdActivity.EntryType.card + ":" + webStatus.guideCallLog;

            statusStringInit += ";guide_carousel_fastreply:" + CallerIdActivity.EntryType.carousel + ":" + webStatus.guideFastReply;
            statusStringInit += ";guide_carousel_block:" + CallerIdActivity.EntryType.carousel + ":" + webStatus.guideBlock;

            statusStringInit += ";guide_card_maps:" + CallerIdActivity.EntryType.card + ":" + webStatus.guideMaps;
            statusStringInit += ";guide_carousel_addcontact:" + CallerIdActivity.EntryType.carousel + ":" + webStatus.guideAddContact;
            statusStringInit += ";guide_card_email:" + CallerIdActivity.EntryType.card + ":" + webStatus.guideEmail;
            statusStringInit += ";guide_carousel_sendsms:" + CallerIdActivity.EntryType.carousel + ":" + webStatus.guideSendSms;
            statusStringInit += ";guide_card_business:" + CallerIdActivity.EntryType.card + ":" + webStatus.guideBusiness;
            statusStringInit += ";guide_carousel_settings:" + CallerIdActivity.EntryType.carousel + ":" + webStatus.guideSettings;


            CalldoradoApplication.getInstance(context).getClientConfig().setGuideStatusString(statusStringInit);
            
            // Prevents this process from happening more than once.
            clientConfig.N2 = true;
            // Saving the flag under "guideListAlreadyCreated" marks creation as done, so later
            // calls do not overwrite the string with a fresh one.
            clientConfig.saveValue("guideListAlreadyCreated", Boolean.TRUE);
        }
        
        // Runs whether or not the string was just created, replacing guides with a newly parsed
        // list.
        loadGuideList(context);
    }

    /**
     * Generates the list of CallerIdEntries of guides that should be shown based on the guide status string in ClientConfig.
     * Each entry of the string has the form "name:type:number", entries are separated by ";".
     */
    private void loadGuideList(Context context) {
        ClientConfig clientConfig = CalldoradoApplication.getInstance(context).getClientConfig();

        // Guide status string saved in ClientConfig
        String clientGuideStatusString = clientConfig.e2;

        SdkLog.info("CdoGuideList", "createClientGuideList()     clientGuideStatusString = " + clientGuideStatusString);

        // Create list of guide items from the saved guide status string.
        guides = new ArrayList<>();
        // A null or empty string leaves guides as an empty list.
        if (clientGuideStatusString == null) {
        } else {
            try {
                if (clientGuideStatusString.isEmpty()) {
                } else {
                    String[] clientGuideStatus;

                    if (clientGuideStatusString.contains(";")) {
                        clientGuideStatus = clientGuideStatusString.split(";");
                    } else {
                        clientGuideStatus = new String[1];
                        clientGuideStatus[0] = clientGuideStatusString;
                    }

                    for (String item : clientGuideStatus) {
                        // Empty segments, e.g. from ";;", and segments without ":" are skipped.
                        if (item == null || item.isEmpty()) {
                        } else {
                            if (item.contains(":")) {
                                // An entry needs at least three parts. For "a:card:", split drops
                                // the trailing empty part and leaves two, so reading index 2
                                // throws; the outer catch then abandons the remaining segments but
                                // keeps the entries already added. A type matching neither
                                // carousel nor card is left unset.
                                String[] statusItems = item.split(":");
                                CallerIdEntry cdoItem = new CallerIdEntry();
                                // Set Name
                                cdoItem.setLabel(statusItems[0]);

                                // Set Type
                                if (CallerIdActivity.EntryType.carousel.toString().equals(statusItems[1])) {
                                    cdoItem.setType(CallerIdActivity.EntryType.carousel);
                                } else if (CallerIdActivity.EntryType.card.toString().equals(statusItems[1])) {
                                    cdoItem.setType(CallerIdActivity.EntryType.card);
                                }

                                // Set Number
                                cdoItem.setNumber(statusItems[2]);

                                guides.add(cdoItem);
                            }
                        }
                    }
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Generates one string by joining all remaining guides with ";" and saves it in ClientConfig.
     * Each guide is written as "name:type:number".
     */
    private void saveGuideStatus(Context context) {
        SdkLog.info("CdoGuideList", "Saving a new guideStatusString in ClientConfig");

        CalldoradoApplication stuff = CalldoradoApplication.getInstance(context);
        ClientConfig clientConfig = stuff.getClientConfig();
        // When the creation flag is not set, initGuideList runs first, which also replaces guides
        // with a list reloaded from the stored string before it is written back.
        if(!clientConfig.isGuideListCreated()) {
            initGuideList(context);
        }

        String guideStatusString = "";
        
        // Fill it with the data stored in the local guideList list!
        if (guides == null || guides.isEmpty()) {
        } else {
            
            // i only decides when to put ";" between entries, so the output matches the
            // "label:type:number" format loadGuideList parses.
            int i = 0;
            for (CallerIdEntry item : guides) {
                if (i > 0) {
                    guideStatusString += ";";
                }

                guideStatusString += item.getLabel() + ":" + item.getType().toString() + ":" + item.getNumber();
                i++;
            }
            
            SdkLog.info("CdoGuideList", "generateGuideStatusString()     guideStatusString = " + guideStatusString);


            clientConfig.setGuideStatusString(guideStatusString);
            return;
        }
        
        // A null or empty list stores "", which loadGuideList reads back as no guides.
        clientConfig.setGuideStatusString("");

    }
}
