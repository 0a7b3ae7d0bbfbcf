package app.data.dao;

import app.database.entity.UserReleaseRatingEntity;

public final class UserReleaseRatingInsertAdapter extends y0.i_2 {
    public UserReleaseRatingInsertAdapter(y0.o_2 db) {
        super(db, 0);
    }

    @Override
    public final String b() {
        // nullif stores a referenceId of 0 as NULL, so 0 means no id has been assigned. Any other
        // value is stored as given.
        return "INSERT OR REPLACE INTO `user_release_rating` (`reference_id`,`rating_id`,`user_id`) VALUES (nullif(?, 0),?,?)";
    }

    @Override
    public final void d(C0.f_2 statement, Object entity) {
        UserReleaseRatingEntity userRating = (UserReleaseRatingEntity) entity;
        statement.D(1, userRating.referenceId);
        statement.n(2, userRating.ratingId);
        statement.n(3, userRating.userId);
    }
}
