package app.data.dao;

public final class RatingDeleteAdapter extends y0.u_2 {
    public RatingDeleteAdapter(y0.o_2 db) {
        super(db);
    }

    @Override
    public final String b() {
        // Takes one argument, the rating id. Rows for other ratings are untouched.
        return "DELETE FROM rating WHERE rating_id = ?";
    }
}
