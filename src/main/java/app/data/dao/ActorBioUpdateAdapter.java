package app.data.dao;

public final class ActorBioUpdateAdapter extends y0.u_2 {
    public ActorBioUpdateAdapter(y0.o_2 database) {
        super(database);
    }

    @Override
    public String b() {
        // Four placeholders: name, bio_summary, bio_content, then actor_id last.
        return "\n        UPDATE actor \n        SET name = ?, bio_summary =?, bio_content =?   \n        WHERE actor_id = ?\n        ";
    }
}
