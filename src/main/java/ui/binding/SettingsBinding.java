/*
 * Keeps the settings screen's views so code can read and change them without repeated lookups.
 * bind does no inflating: it casts the given view to CoordinatorLayout, which becomes the root,
 * and finds the other 24 views by ID. Each findViewById result is cast to the type of the
 * constructor parameter it fills, so the classes in the layout must match; a view of another class
 * throws ClassCastException during bind.
 */
package ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.switchmaterial.SwitchMaterial;

import no.rensavo.R;

/**
 * Binding of layout settings: the account and its profiles, network, theme and language, storage,
 * help and logout sections.
 */
public final class SettingsBinding implements ViewBinding {
  /**
   * The root; getRoot returns it, and bind fills it by casting the view it is given.
   */
  @NonNull public final CoordinatorLayout rootContainer;

  @NonNull public final MaterialToolbar toolbar;

  /**
   * A Material linear progress bar, separate from storageProgress, which is a plain ProgressBar.
   */
  @NonNull public final LinearProgressIndicator progressIndicator;

  @NonNull public final LinearLayout containerAccountId;

  @NonNull public final TextView tvAccountId;

  /**
   * A RecyclerView for the profiles; this binding sets neither its adapter nor its layout manager.
   */
  @NonNull public final RecyclerView rvUserProfiles;

  @NonNull public final MaterialButton btManageUserProfiles;

  @NonNull public final LinearLayout networkSettingsContainer;

  /**
   * The three switches share the SwitchMaterial type, so their IDs and constructor positions must
   * stay matched by hand.
   */
  @NonNull public final SwitchMaterial switchOfflineMode;

  @NonNull public final SwitchMaterial switchStreamOnWifi;

  @NonNull public final SwitchMaterial switchDownloadOnWifi;

  @NonNull public final LinearLayout layoutAppTheme;

  @NonNull public final TextView tvAppTheme;

  @NonNull public final LinearLayout containerAppLanguage;

  @NonNull public final TextView appLanguage;

  @NonNull public final LinearLayout storageSettingsContainer;

  @NonNull public final TextView tvAllSize;

  /**
   * A ConstraintLayout Group: it owns no views itself, and a visibility set on it applies to each
   * view it references.
   */
  @NonNull public final Group groupStorageProgress;

  @NonNull public final ProgressBar storageProgress;

  /**
   * btDeleteFinished and btDeleteAll are separate buttons under distinct IDs, filled in that order
   * by bind.
   */
  @NonNull public final MaterialButton btDeleteFinished;

  @NonNull public final MaterialButton btDeleteAll;

  @NonNull public final LinearLayout helpContainer;

  @NonNull public final MaterialButton btReportProblem;

  @NonNull public final TextView version;

  @NonNull public final MaterialButton btLogout;

  /**
   * Parameters follow the order in which bind passes its lookups. Many share a type (six
   * LinearLayout, five MaterialButton, five TextView, three SwitchMaterial), so swapping two of
   * the same type still compiles but binds the wrong view; exchanging the bt_delete_finished and
   * bt_delete_all lookups, for example, would put the delete-all button in btDeleteFinished.
   */
  private SettingsBinding(@NonNull CoordinatorLayout rootContainer,
      @NonNull MaterialToolbar toolbar,
      @NonNull LinearProgressIndicator progressIndicator,
      @NonNull LinearLayout containerAccountId,
      @NonNull TextView tvAccountId,
      @NonNull RecyclerView rvUserProfiles,
      @NonNull MaterialButton btManageUserProfiles,
      @NonNull LinearLayout networkSettingsContainer,
      @NonNull SwitchMaterial switchOfflineMode,
      @NonNull SwitchMaterial switchStreamOnWifi,
      @NonNull SwitchMaterial switchDownloadOnWifi,
      @NonNull LinearLayout layoutAppTheme,
      @NonNull TextView tvAppTheme,
      @NonNull LinearLayout containerAppLanguage,
      @NonNull TextView appLanguage,
      @NonNull LinearLayout storageSettingsContainer,
      @NonNull TextView tvAllSize,
      @NonNull Group groupStorageProgress,
      @NonNull ProgressBar storageProgress,
      @NonNull MaterialButton btDeleteFinished,
      @NonNull MaterialButton btDeleteAll,
      @NonNull LinearLayout helpContainer,
      @NonNull MaterialButton btReportProblem,
      @NonNull TextView version,
      @NonNull MaterialButton btLogout) {
    this.rootContainer = rootContainer;
    this.toolbar = toolbar;
    this.progressIndicator = progressIndicator;
    this.containerAccountId = containerAccountId;
    this.tvAccountId = tvAccountId;
    this.rvUserProfiles = rvUserProfiles;
    this.btManageUserProfiles = btManageUserProfiles;
    this.networkSettingsContainer = networkSettingsContainer;
    this.switchOfflineMode = switchOfflineMode;
    this.switchStreamOnWifi = switchStreamOnWifi;
    this.switchDownloadOnWifi = switchDownloadOnWifi;
    this.layoutAppTheme = layoutAppTheme;
    this.tvAppTheme = tvAppTheme;
    this.containerAppLanguage = containerAppLanguage;
    this.appLanguage = appLanguage;
    this.storageSettingsContainer = storageSettingsContainer;
    this.tvAllSize = tvAllSize;
    this.groupStorageProgress = groupStorageProgress;
    this.storageProgress = storageProgress;
    this.btDeleteFinished = btDeleteFinished;
    this.btDeleteAll = btDeleteAll;
    this.helpContainer = helpContainer;
    this.btReportProblem = btReportProblem;
    this.version = version;
    this.btLogout = btLogout;
  }

  /** The root view of this binding. */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootContainer;
  }

  @NonNull
  public static SettingsBinding bind(@NonNull View rootView) {
    // The cast needs a CoordinatorLayout root. Each findViewById searches the whole tree below the
    // root, so an ID repeated in the layout yields whichever match is found first.
    return new SettingsBinding((CoordinatorLayout) rootView,
        rootView.findViewById(R.id.toolbar),
        rootView.findViewById(R.id.progress_indicator),
        rootView.findViewById(R.id.container_account_id),
        rootView.findViewById(R.id.tv_account_id),
        rootView.findViewById(R.id.rv_user_profiles),
        rootView.findViewById(R.id.bt_manage_user_profiles),
        rootView.findViewById(R.id.network_settings_container),
        rootView.findViewById(R.id.switch_offline_mode),
        rootView.findViewById(R.id.switch_stream_on_wifi),
        rootView.findViewById(R.id.switch_download_on_wifi),
        rootView.findViewById(R.id.layout_app_theme),
        rootView.findViewById(R.id.tv_app_theme),
        rootView.findViewById(R.id.container_app_language),
        rootView.findViewById(R.id.app_language),
        rootView.findViewById(R.id.storage_settings_container),
        rootView.findViewById(R.id.tv_all_size),
        rootView.findViewById(R.id.group_storage_progress),
        rootView.findViewById(R.id.storage_progress),
        rootView.findViewById(R.id.bt_delete_finished),
        rootView.findViewById(R.id.bt_delete_all),
        rootView.findViewById(R.id.help_container),
        rootView.findViewById(R.id.bt_report_problem),
        rootView.findViewById(R.id.version),
        rootView.findViewById(R.id.bt_logout));
  }
}
