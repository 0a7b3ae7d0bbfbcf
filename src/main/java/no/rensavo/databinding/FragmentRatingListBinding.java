/*
 * Holds typed references to the rating-list screen. bind hands the root to the constructor, which
 * looks up the top-level views and wraps three sub-views in small nested holders. Each holder
 * searches only inside its own sub-view. getRoot returns the untyped root, so a root of any view
 * class is accepted.
 */
package no.rensavo.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.whinc.widget.ratingbar.RatingBar;

import no.rensavo.R;

/**
 * Binding of layout fragment_rating_list: toolbar, progress, the "your rating" title and row, the
 * list's section header and the list of ratings.
 */
public final class FragmentRatingListBinding implements ViewBinding {
  @NonNull private final View rootView;

  @NonNull public final MaterialToolbar toolbar;

  @NonNull public final LinearProgressIndicator progress;

  @NonNull public final Title ratingInfo;

  @NonNull public final MyRating myRating;

  @NonNull public final Header headerList;

  @NonNull public final RecyclerView listView;

  private FragmentRatingListBinding(@NonNull View rootView) {
    this.rootView = rootView;
    this.toolbar = rootView.findViewById(R.id.toolbar);
    this.progress = rootView.findViewById(R.id.progress);
    // If no view has this id, findViewById returns null, and the nested constructor throws
    // NullPointerException when it searches inside it. The same holds for the next two holders.
    this.ratingInfo = new Title(rootView.findViewById(R.id.rating_info));
    this.myRating = new MyRating(rootView.findViewById(R.id.my_rating));
    this.headerList = new Header(rootView.findViewById(R.id.header_list));
    this.listView = rootView.findViewById(R.id.list_view);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRatingListBinding bind(@NonNull View rootView) {
    return new FragmentRatingListBinding(rootView);
  }

  /** A titled block. */
  public static final class Title {
    @NonNull public final View root;
    @NonNull public final TextView titleText;

    Title(@NonNull View root) {
      this.root = root;
      // Searching inside this block rather than the whole screen keeps this title_text apart from
      // the one in Header, since both blocks use the same id. A screen-wide lookup would return
      // only the first one found.
      this.titleText = root.findViewById(R.id.title_text);
    }

    @NonNull
    public View getRoot() {
      return root;
    }
  }

  /** The section header above the list. */
  public static final class Header {
    @NonNull public final View root;
    @NonNull public final View viewSectionHeader;
    @NonNull public final TextView titleText;

    Header(@NonNull View root) {
      this.root = root;
      this.viewSectionHeader = root.findViewById(R.id.view_section_header);
      this.titleText = root.findViewById(R.id.title_text);
    }

    @NonNull
    public View getRoot() {
      return root;
    }
  }

  /** The user's own rating row. */
  public static final class MyRating {
    @NonNull public final View root;
    @NonNull public final ImageView ivOpenDetails;
    /**
     * This is the RatingBar imported from com.whinc.widget.ratingbar, not
     * android.widget.RatingBar. The view with this id must be of that class, or the assignment
     * throws ClassCastException.
     */
    @NonNull public final RatingBar ratingView;
    @NonNull public final TextView tvRatingNote;

    MyRating(@NonNull View root) {
      this.root = root;
      this.ivOpenDetails = root.findViewById(R.id.iv_open_details);
      this.ratingView = root.findViewById(R.id.rating_view);
      this.tvRatingNote = root.findViewById(R.id.tv_rating_note);
    }

    @NonNull
    public View getRoot() {
      return root;
    }
  }
}
