package app.data.dao;

/**
 * Argument 1 binds entity_id and argument 2 binds entity_type, as DeleteImagesCallable does.
 */
public final class DeleteImageStatement extends y0.u_2 {
    public DeleteImageStatement(y0.o_2 database) {
        super(database);
    }

    @Override
    public final String b() {
        return "DELETE FROM image WHERE entity_id = ? AND entity_type = ?";
    }
}
