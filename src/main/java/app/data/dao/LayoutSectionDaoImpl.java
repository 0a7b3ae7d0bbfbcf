package app.data.dao;

import app.database.entity.LayoutSectionEntity;

import java.util.List;

public final class LayoutSectionDaoImpl implements LayoutSectionDao {
  public final y0.o_2 __db;

  public final LayoutSectionInsertAdapter __insertAdapterOfLayoutSectionEntity;

  public final LayoutSectionDeleteQuery __deleteAdapterOfLayoutSectionEntity;

  public LayoutSectionDaoImpl(y0.o_2 __db) {
    this.__db = __db;
    this.__insertAdapterOfLayoutSectionEntity = new LayoutSectionInsertAdapter(__db);
    this.__deleteAdapterOfLayoutSectionEntity = new LayoutSectionDeleteQuery(__db);
  }

  @Override
  public final Object insertLayoutSections(final List layoutSectionEntities,
      final SectionCoroutineWriter continuation) {
    // Variant 0 of ReleaseGroupQueryCall inserts the whole list between one pair of c() and p()
    // calls.
    return y0.f_2.c(__db, new ReleaseGroupQueryCall(0, this, layoutSectionEntities), continuation);
  }

  @Override
  public final Object deleteLayoutSections(final String userId, final SectionCoroutineWriter continuation) {
    return y0.f_2.c(__db, new LayoutSectionDeleteCall(0, this, userId), continuation);
  }

  @Override
  public final Object replaceLayoutSections(final String userId, final List<LayoutSectionEntity> layoutSectionEntities,
      final I7.d_2<? super D7.y_2> continuation) {
    // Replacement is delegated to the DefaultImpls body, which takes this DAO as its first
    // argument and the user id before the list.
    return LayoutSectionDao.DefaultImpls.replaceLayoutSections(this, userId, layoutSectionEntities, continuation);
  }
}
