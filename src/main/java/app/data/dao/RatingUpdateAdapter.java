package app.data.dao;

public final class RatingUpdateAdapter extends y0.u_2 {
    public RatingUpdateAdapter(y0.o_2 db) {
        super(db);
    }

    @Override
    public final String b() {
        // Placeholders in order: the new value, the new note, then the rating id to match.
        return "UPDATE rating SET value = ?, note = ? WHERE rating_id = ?";
    }
}
