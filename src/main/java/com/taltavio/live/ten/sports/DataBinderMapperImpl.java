/*
 * Maps Android data-binding layouts to their generated binding classes. Two static tables, filled
 * by static initializers, drive the lookups: layoutIdsByResource turns a layout resource ID into a
 * local ID from 1 to 26, and LayoutIdLookup.idByTag turns a root view tag into a resource ID.
 * getDataBinder resolves the resource ID, switches on the local ID, then compares the view's tag
 * to choose the default or sw600dp binding class, throwing when the tag does not fit the layout.
 * collectDependencies adds the library's base adapters mapper, and convertBrIdToString reads
 * variable names from BindingVariables.
 */
package com.taltavio.live.ten.sports;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.taltavio.live.ten.sports.databinding.ActivitySplashBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import databinding.ActivityHomeBinding;
import databinding.ActivityMainBinding;
import databinding.ActivityMainSw600dpBinding;
import databinding.ActivityPlayerScreenBinding;
import databinding.ActivityPlayerScreenSw600dpBinding;
import databinding.ActivityTvHomeBinding;
import databinding.AppUpdateLayoutBinding;
import databinding.AudioSheetBinding;
import databinding.CustomLayout2Binding;
import databinding.ExoPlaybackControlViewBinding;
import databinding.ExoPlaybackControlViewSw600dpBinding;
import databinding.FavsLayoutBinding;
import databinding.FbNativeAdLayoutBinding;
import databinding.FormatItemBinding;
import databinding.FragmentEventBinding;
import databinding.FragmentEventSw600dpBinding;
import databinding.FragmentMainBinding;
import databinding.FragmentMainSw600dpBinding;
import databinding.FragmentMoreBinding;
import databinding.FragmentMoreSw600dpBinding;
import databinding.ItemLayoutChannelsBinding;
import databinding.ItemLayoutChannelsSw600dpBinding;
import databinding.ItemLayoutEventsBinding;
import databinding.ItemLayoutEventsSw600dpBinding;
import databinding.NativeAdLayoutBinding;
import databinding.PlayerScreenBottomLangBinding;
import databinding.PlayerScreenBottomLayoutBinding;
import databinding.PlayerScreenDialogBinding;
import databinding.PlayerSheetBinding;
import databinding.PlayerTypeLayoutBinding;
import databinding.RateUsNewBinding;
import databinding.TvSideLayoutBinding;
import databinding.UpdateLayoutBinding;

/**
 * The class holds no instance fields; every method reads only the static tables, so separate
 * instances give identical results.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local IDs start at 1 because SparseIntArray.get returns 0 for a missing key, and getDataBinder
   * treats 0 as "not found". New constants must stay positive and unique, or a layout would be
   * skipped or share another's case.
   */
  public static final int LAYOUT_ACTIVITYHOME = 1;

  public static final int LAYOUT_ACTIVITYMAIN = 2;

  public static final int LAYOUT_ACTIVITYPLAYERSCREEN = 3;

  public static final int LAYOUT_ACTIVITYTVHOME = 4;

  public static final int LAYOUT_APPUPDATELAYOUT = 5;

  public static final int LAYOUT_CUSTOMLAYOUT2 = 6;

  public static final int LAYOUT_EXOPLAYBACKCONTROLVIEW = 7;

  public static final int LAYOUT_FAVSLAYOUT = 8;

  public static final int LAYOUT_FBNATIVEADLAYOUT = 9;

  public static final int LAYOUT_FORMATITEM = 10;

  public static final int LAYOUT_FRAGMENTEVENT = 11;

  public static final int LAYOUT_FRAGMENTMAIN = 12;

  public static final int LAYOUT_FRAGMENTMORE = 13;

  public static final int LAYOUT_ITEMLAYOUTCHANNELS = 14;

  public static final int LAYOUT_ITEMLAYOUTEVENTS = 15;

  public static final int LAYOUT_NATIVEADLAYOUT = 16;

  public static final int LAYOUT_PLAYERSCREENBOTTOMLANG = 17;

  public static final int LAYOUT_PLAYERSCREENBOTTOMLAYOUT = 18;

  public static final int LAYOUT_PLAYERSCREENDIALOG = 19;

  public static final int LAYOUT_PLAYERTYPELAYOUT = 20;

  public static final int LAYOUT_RATEUSNEW = 21;

  public static final int LAYOUT_TVSIDELAYOUT = 22;

  public static final int LAYOUT_UPDATELAYOUT = 23;

  /**
   * Constants 1 to 23 follow alphabetical layout order and 24 to 26 come after it; only their
   * being distinct and positive matters to the switch in getDataBinder.
   */
  public static final int LAYOUT_ACTIVITYSPLASH = 24;

  public static final int LAYOUT_AUDIOSHEET = 25;

  /**
   * The highest local ID is 26; a new layout would take 27 and need an entry in
   * layoutIdsByResource, a tag in idByTag and a case in getDataBinder, or one of those lookups
   * would miss it.
   */
  public static final int LAYOUT_PLAYERSHEET = 26;

  /**
   * One entry per layout constant. Keys are resource IDs and values are the local IDs 1 to 26. The
   * capacity of 26 matches that count.
   */
  public static final SparseIntArray layoutIdsByResource = new SparseIntArray(26);

  /**
   * As a separate nested class, this is initialized on its first use by getLayoutId, not when the
   * outer class loads, so idByTag is filled only when a tag is first looked up.
   */
  public static class LayoutIdLookup {
    /**
     * 34 entries: the 26 layouts plus 8 sw600dp variants. Both tags of a variant map to the same
     * resource ID, so getLayoutId cannot tell them apart. getDataBinder tells them apart by the
     * tag string itself.
     */
    public static final HashMap<String, Integer> idByTag = new HashMap<String, Integer>(34);

    static {
      // Each key must match, character for character, the literal getDataBinder compares for that
      // layout; a tag spelled differently there would still resolve here in getLayoutId yet fail
      // with IllegalArgumentException in getDataBinder.
      idByTag.put("layout/activity_home_0", R.layout.activity_home);
      idByTag.put("layout/activity_main_0", R.layout.activity_main);
      idByTag.put("layout-sw600dp/activity_main_0", R.layout.activity_main);
      idByTag.put("layout/activity_player_screen_0", R.layout.activity_player_screen);
      idByTag.put("layout-sw600dp/activity_player_screen_0", R.layout.activity_player_screen);
      idByTag.put("layout/activity_tv_home_0", R.layout.activity_tv_home);
      idByTag.put("layout/app_update_layout_0", R.layout.app_update_layout);
      idByTag.put("layout/custom_layout2_0", R.layout.custom_layout2);
      idByTag.put("layout/exo_playback_control_view_0", R.layout.exo_playback_control_view);
      idByTag.put("layout-sw600dp/exo_playback_control_view_0", R.layout.exo_playback_control_view);
      idByTag.put("layout/favs_layout_0", R.layout.favs_layout);
      idByTag.put("layout/fb_native_ad_layout_0", R.layout.fb_native_ad_layout);
      idByTag.put("layout/format_item_0", R.layout.format_item);
      // For several layouts the sw600dp tag is put first; HashMap keeps no order and the keys
      // differ, so insertion order has no effect.
      idByTag.put("layout-sw600dp/fragment_event_0", R.layout.fragment_event);
      idByTag.put("layout/fragment_event_0", R.layout.fragment_event);
      idByTag.put("layout/fragment_main_0", R.layout.fragment_main);
      idByTag.put("layout-sw600dp/fragment_main_0", R.layout.fragment_main);
      idByTag.put("layout-sw600dp/fragment_more_0", R.layout.fragment_more);
      idByTag.put("layout/fragment_more_0", R.layout.fragment_more);
      idByTag.put("layout-sw600dp/item_layout_channels_0", R.layout.item_layout_channels);
      idByTag.put("layout/item_layout_channels_0", R.layout.item_layout_channels);
      idByTag.put("layout-sw600dp/item_layout_events_0", R.layout.item_layout_events);
      idByTag.put("layout/item_layout_events_0", R.layout.item_layout_events);
      idByTag.put("layout/native_ad_layout_0", R.layout.native_ad_layout);
      idByTag.put("layout/player_screen_bottom_lang_0", R.layout.player_screen_bottom_lang);
      idByTag.put("layout/player_screen_bottom_layout_0", R.layout.player_screen_bottom_layout);
      idByTag.put("layout/player_screen_dialog_0", R.layout.player_screen_dialog);
      idByTag.put("layout/player_type_layout_0", R.layout.player_type_layout);
      idByTag.put("layout/rate_us_new_0", R.layout.rate_us_new);
      idByTag.put("layout/tv_side_layout_0", R.layout.tv_side_layout);
      idByTag.put("layout/update_layout_0", R.layout.update_layout);
      idByTag.put("layout/activity_splash_0", R.layout.activity_splash);
      idByTag.put("layout/audio_sheet_0", R.layout.audio_sheet);
      idByTag.put("layout/player_sheet_0", R.layout.player_sheet);
    }
  }

  static {
    // Runs when the outer class is initialized, so the map is full before any method reads it.
    // Each put pairs a resource ID with the constant its switch case tests; a layout left out here
    // makes getDataBinder return null for it even though getLayoutId still resolves its tag.
    layoutIdsByResource.put(R.layout.activity_home, LAYOUT_ACTIVITYHOME);
    layoutIdsByResource.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    layoutIdsByResource.put(R.layout.activity_player_screen, LAYOUT_ACTIVITYPLAYERSCREEN);
    layoutIdsByResource.put(R.layout.activity_tv_home, LAYOUT_ACTIVITYTVHOME);
    layoutIdsByResource.put(R.layout.app_update_layout, LAYOUT_APPUPDATELAYOUT);
    layoutIdsByResource.put(R.layout.custom_layout2, LAYOUT_CUSTOMLAYOUT2);
    layoutIdsByResource.put(R.layout.exo_playback_control_view, LAYOUT_EXOPLAYBACKCONTROLVIEW);
    layoutIdsByResource.put(R.layout.favs_layout, LAYOUT_FAVSLAYOUT);
    layoutIdsByResource.put(R.layout.fb_native_ad_layout, LAYOUT_FBNATIVEADLAYOUT);
    layoutIdsByResource.put(R.layout.format_item, LAYOUT_FORMATITEM);
    layoutIdsByResource.put(R.layout.fragment_event, LAYOUT_FRAGMENTEVENT);
    layoutIdsByResource.put(R.layout.fragment_main, LAYOUT_FRAGMENTMAIN);
    layoutIdsByResource.put(R.layout.fragment_more, LAYOUT_FRAGMENTMORE);
    layoutIdsByResource.put(R.layout.item_layout_channels, LAYOUT_ITEMLAYOUTCHANNELS);
    layoutIdsByResource.put(R.layout.item_layout_events, LAYOUT_ITEMLAYOUTEVENTS);
    layoutIdsByResource.put(R.layout.native_ad_layout, LAYOUT_NATIVEADLAYOUT);
    layoutIdsByResource.put(R.layout.player_screen_bottom_lang, LAYOUT_PLAYERSCREENBOTTOMLANG);
    layoutIdsByResource.put(R.layout.player_screen_bottom_layout, LAYOUT_PLAYERSCREENBOTTOMLAYOUT);
    layoutIdsByResource.put(R.layout.player_screen_dialog, LAYOUT_PLAYERSCREENDIALOG);
    layoutIdsByResource.put(R.layout.player_type_layout, LAYOUT_PLAYERTYPELAYOUT);
    layoutIdsByResource.put(R.layout.rate_us_new, LAYOUT_RATEUSNEW);
    layoutIdsByResource.put(R.layout.tv_side_layout, LAYOUT_TVSIDELAYOUT);
    layoutIdsByResource.put(R.layout.update_layout, LAYOUT_UPDATELAYOUT);
    layoutIdsByResource.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    layoutIdsByResource.put(R.layout.audio_sheet, LAYOUT_AUDIOSHEET);
    layoutIdsByResource.put(R.layout.player_sheet, LAYOUT_PLAYERSHEET);
  }

  /**
   * Returns a new one-element list on each call, holding a new instance of the data-binding
   * library's base adapters mapper so that mapper is consulted alongside this one.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // The first call initializes BindingVariables, filling variableNames before get runs; for
    // example localId 2 returns "modelData" and localId 0 returns "_all".
    return BindingVariables.variableNames.get(localId);
  }

  /**
   * Builds the binding for one root view in two steps: layoutId is mapped to a local ID, then the
   * view's tag picks the class. For example, fragment_main's resource ID gives local ID 12, and a
   * tag of "layout-sw600dp/fragment_main_0" returns a FragmentMainSw600dpBinding. A null tag
   * throws RuntimeException, and a tag naming a different layout or variant throws
   * IllegalArgumentException.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // A resource ID not put in the static block yields 0 here, so the method falls straight to
    // return null without reading the view's tag.
    int localizedLayoutId = layoutIdsByResource.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only for known layouts, so a view of an unknown layout never fails for
      // lacking a tag.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case returns a binding or throws, and the map holds only the values 1 to 26 that
      // these cases cover, so control never leaves the switch normally.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYHOME: {
          // The literal sits on the left of equals, so a tag that is not a String simply fails the
          // comparison and ends in the IllegalArgumentException below rather than a cast error.
          if("layout/activity_home_0".equals(tag)) {
            return new ActivityHomeBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_home is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBinding(bindingComponent, view);
          }
          // Only the tag tells the two variants apart here, since both reach this case through the
          // same local ID 2; "layout-sw600dp/activity_main_0" yields ActivityMainSw600dpBinding.
          if("layout-sw600dp/activity_main_0".equals(tag)) {
            return new ActivityMainSw600dpBinding(bindingComponent, view);
          }
          // The message carries the received tag; for instance a view tagged
          // "layout/fragment_main_0" passed with activity_main's resource ID stops here.
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPLAYERSCREEN: {
          if("layout/activity_player_screen_0".equals(tag)) {
            return new ActivityPlayerScreenBinding(bindingComponent, view);
          }
          if("layout-sw600dp/activity_player_screen_0".equals(tag)) {
            return new ActivityPlayerScreenSw600dpBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_player_screen is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTVHOME: {
          if("layout/activity_tv_home_0".equals(tag)) {
            return new ActivityTvHomeBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_tv_home is invalid. Received: " + tag);
        }
        case  LAYOUT_APPUPDATELAYOUT: {
          if("layout/app_update_layout_0".equals(tag)) {
            return new AppUpdateLayoutBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for app_update_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTOMLAYOUT2: {
          if("layout/custom_layout2_0".equals(tag)) {
            return new CustomLayout2Binding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for custom_layout2 is invalid. Received: " + tag);
        }
        case  LAYOUT_EXOPLAYBACKCONTROLVIEW: {
          if("layout/exo_playback_control_view_0".equals(tag)) {
            return new ExoPlaybackControlViewBinding(bindingComponent, view);
          }
          if("layout-sw600dp/exo_playback_control_view_0".equals(tag)) {
            return new ExoPlaybackControlViewSw600dpBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for exo_playback_control_view is invalid. Received: " + tag);
        }
        case  LAYOUT_FAVSLAYOUT: {
          if("layout/favs_layout_0".equals(tag)) {
            return new FavsLayoutBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for favs_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FBNATIVEADLAYOUT: {
          if("layout/fb_native_ad_layout_0".equals(tag)) {
            return new FbNativeAdLayoutBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fb_native_ad_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FORMATITEM: {
          if("layout/format_item_0".equals(tag)) {
            return new FormatItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for format_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEVENT: {
          // Here the sw600dp test comes first, the reverse of activity_main; because the two tags
          // are distinct strings, the order does not change which binding is returned.
          if("layout-sw600dp/fragment_event_0".equals(tag)) {
            return new FragmentEventSw600dpBinding(bindingComponent, view);
          }
          if("layout/fragment_event_0".equals(tag)) {
            return new FragmentEventBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_event is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMAIN: {
          if("layout/fragment_main_0".equals(tag)) {
            return new FragmentMainBinding(bindingComponent, view);
          }
          if("layout-sw600dp/fragment_main_0".equals(tag)) {
            return new FragmentMainSw600dpBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_main is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMORE: {
          if("layout-sw600dp/fragment_more_0".equals(tag)) {
            return new FragmentMoreSw600dpBinding(bindingComponent, view);
          }
          if("layout/fragment_more_0".equals(tag)) {
            return new FragmentMoreBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_more is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLAYOUTCHANNELS: {
          if("layout-sw600dp/item_layout_channels_0".equals(tag)) {
            return new ItemLayoutChannelsSw600dpBinding(bindingComponent, view);
          }
          if("layout/item_layout_channels_0".equals(tag)) {
            return new ItemLayoutChannelsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_layout_channels is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLAYOUTEVENTS: {
          if("layout-sw600dp/item_layout_events_0".equals(tag)) {
            return new ItemLayoutEventsSw600dpBinding(bindingComponent, view);
          }
          if("layout/item_layout_events_0".equals(tag)) {
            return new ItemLayoutEventsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_layout_events is invalid. Received: " + tag);
        }
        case  LAYOUT_NATIVEADLAYOUT: {
          if("layout/native_ad_layout_0".equals(tag)) {
            return new NativeAdLayoutBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for native_ad_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PLAYERSCREENBOTTOMLANG: {
          if("layout/player_screen_bottom_lang_0".equals(tag)) {
            return new PlayerScreenBottomLangBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for player_screen_bottom_lang is invalid. Received: " + tag);
        }
        case  LAYOUT_PLAYERSCREENBOTTOMLAYOUT: {
          if("layout/player_screen_bottom_layout_0".equals(tag)) {
            return new PlayerScreenBottomLayoutBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for player_screen_bottom_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PLAYERSCREENDIALOG: {
          if("layout/player_screen_dialog_0".equals(tag)) {
            return new PlayerScreenDialogBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for player_screen_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_PLAYERTYPELAYOUT: {
          if("layout/player_type_layout_0".equals(tag)) {
            return new PlayerTypeLayoutBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for player_type_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_RATEUSNEW: {
          if("layout/rate_us_new_0".equals(tag)) {
            return new RateUsNewBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for rate_us_new is invalid. Received: " + tag);
        }
        case  LAYOUT_TVSIDELAYOUT: {
          if("layout/tv_side_layout_0".equals(tag)) {
            return new TvSideLayoutBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for tv_side_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_UPDATELAYOUT: {
          if("layout/update_layout_0".equals(tag)) {
            return new UpdateLayoutBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for update_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSPLASH: {
          if("layout/activity_splash_0".equals(tag)) {
            // ActivitySplashBinding is the one binding imported from the
            // com.taltavio.live.ten.sports.databinding package; the other binding classes come
            // from the top-level databinding package.
            return new ActivitySplashBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_AUDIOSHEET: {
          if("layout/audio_sheet_0".equals(tag)) {
            return new AudioSheetBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for audio_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_PLAYERSHEET: {
          if("layout/player_sheet_0".equals(tag)) {
            return new PlayerSheetBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for player_sheet is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the local ID is 0, that is, when layoutId was not put in
    // layoutIdsByResource.
    return null;
  }

  /**
   * Overload for a layout inflated into several root views. For any layout, registered or not, it
   * returns null once its checks pass; a binding is only ever built by the single-view overload.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // Guards the views[0] access below: a null or empty array returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIdsByResource.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is inspected; a null tag there throws, while later elements of
      // the array are never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Null and unknown tags both give 0, the same not-found value that getDataBinder relies on.
    if (tag == null) {
      return 0;
    }
    // Touching LayoutIdLookup here triggers its static block on the first call. Both
    // "layout/fragment_more_0" and "layout-sw600dp/fragment_more_0" return R.layout.fragment_more.
    Integer tmpVal = LayoutIdLookup.idByTag.get(tag);
    // A missing key gives a null Integer, which is replaced by 0 before unboxing; unboxing null
    // directly would throw NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Nested so its table is filled on the first convertBrIdToString call rather than when the outer
   * class loads.
   */
  public static class BindingVariables {
    /**
     * Keys are the variable IDs passed to convertBrIdToString, with 0 holding "_all". The capacity of 3
     * matches the entries; an ID outside 0 to 2 yields null.
     */
    public static final SparseArray<String> variableNames = new SparseArray<String>(3);

    static {
      // Each ID must stay unique; a second put on an existing key would replace its name, so
      // convertBrIdToString would return the later one.
      variableNames.put(0, "_all");
      variableNames.put(1, "dataModel");
      variableNames.put(2, "modelData");
    }
  }
}
