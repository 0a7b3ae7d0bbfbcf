package app.data.dao;

public final class UserReleaseRatingDeleteAdapter extends y0.u_2 {
    public UserReleaseRatingDeleteAdapter(y0.o_2 db) {
        super(db);
    }

    @Override
    public final String b() {
        // Removes the links from every user to the given rating, not just the links for one user.
        return "\n        DELETE \n        FROM user_release_rating \n        WHERE user_release_rating.rating_id = ? \n    ";
    }
}
