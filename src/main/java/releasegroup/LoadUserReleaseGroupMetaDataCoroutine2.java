/*
 * Suspend lambda that builds one ReleaseGroupMetaData for each captured ReleaseGroupEntity, in
 * list order. It reads two maps keyed by release group id: counts records, and lists of
 * ReleaseGroupImageRecord. For each group it takes the release count, defaulting to 0, and turns
 * the group's images into a list holding one width-to-url map per image entity. invoke creates a
 * new instance carrying the same captured list, stores the two maps and runs the body immediately.
 */
package releasegroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.database.entity.ReleaseGroupCountsRecord;
import app.database.entity.ReleaseGroupEntity;
import app.database.entity.ReleaseGroupImageRecord;
import app.media.model.ReleaseGroupMetaData;
import app.screens.ListMaps;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "no.rensavo.data.releasegroup.BeatReleaseGroupRepository$loadUserReleaseGroupMetaData$1$1$1$1", f = "BeatReleaseGroupRepository.kt", l = {}, m = "invokeSuspend")
public final class LoadUserReleaseGroupMetaDataCoroutine2 extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function3<Object, Object, Object, Object> {
    public Map p$0;
    public Map p$1;
    // The captured list, not the maps, decides which groups appear in the result and in what
    // order. Map entries for ids not in this list are ignored.
    public final List<ReleaseGroupEntity> $releaseGroups;

    public LoadUserReleaseGroupMetaDataCoroutine2(List<ReleaseGroupEntity> $outer, Continuation<? super LoadUserReleaseGroupMetaDataCoroutine2> continuation) {
        super(3, (Continuation) continuation);
        this.$releaseGroups = $outer;
    }

    @Override
    public final Object invoke(Object map, Object map2, Object continuation) {
        LoadUserReleaseGroupMetaDataCoroutine2 coroutine = new LoadUserReleaseGroupMetaDataCoroutine2(this.$releaseGroups, (Continuation) continuation);
        coroutine.p$0 = (Map) map;
        coroutine.p$1 = (Map) map2;
        return coroutine.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons $result2 = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure($result);
        Map countsByGroup = this.p$0;
        Map imagesByGroup = this.p$1;
        Iterable $this$map$iv = this.$releaseGroups;
        Collection destination$iv$iv = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault($this$map$iv, 10));
        for (ReleaseGroupEntity receiver$0 : (Iterable<ReleaseGroupEntity>) $this$map$iv) {
            String releaseGroupId = receiver$0.getReleaseGroupId();
            ReleaseGroupCountsRecord countsByGroupRecord = (ReleaseGroupCountsRecord) countsByGroup.get(releaseGroupId);
            // A group with no counts entry gets a release count of 0 instead of failing.
            int releaseCount = 0;
            if (countsByGroupRecord != null) {
                releaseCount = countsByGroupRecord.getReleaseCount();
            }
            // A group with no images entry ends up with null images, while an entry holding an
            // empty list gives an empty list.
            Iterable list = (List) imagesByGroup.get(receiver$0.getReleaseGroupId());
            List imagesByWidth;
            if (list != null) {
                // Group the images by entity, then turn each group into a width -> url map.
                LinkedHashMap imagesByEntity = new LinkedHashMap();
                for (Object element : list) {
                    String entityId = ((ReleaseGroupImageRecord) element).getEntityId();
                    Object group = imagesByEntity.get(entityId);
                    if (group == null) {
                        group = ListMaps.getOrPutList(imagesByEntity, entityId);
                    }
                    ((List) group).add(element);
                }
                // Sized for the number of entities; the entity order from the grouping step
                // carries over, so the final list follows the first appearance of each entity id.
                LinkedHashMap urlsByEntity = new LinkedHashMap(kotlin.collections.MapsKt.mapCapacity(imagesByEntity.size()));
                for (Map.Entry entry : (Set<Map.Entry>) imagesByEntity.entrySet()) {
                    Object key = entry.getKey();
                    Iterable value = (Iterable) entry.getValue();
                    // Same sizing rule as associate: mapCapacity of the entity's image count, with
                    // 16 as the floor.
                    int capacity = kotlin.collections.MapsKt.mapCapacity(kotlin.collections.CollectionsKt.collectionSizeOrDefault(value, 10));
                    if (capacity < 16) {
                        capacity = 16;
                    }
                    Map urlsByWidth = new LinkedHashMap(capacity);
                    for (ReleaseGroupImageRecord image : (Iterable<ReleaseGroupImageRecord>) value) {
                        // The width is boxed as the key, so when one entity has two images of
                        // equal width only the later url is kept. For example, widths 100, 200,
                        // 100 leave two keys, with 100 mapped to the third url.
                        urlsByWidth.put(Integer.valueOf(image.getWidth()), image.getUrl());
                    }
                    urlsByEntity.put(key, urlsByWidth);
                }
                // The entity keys are dropped here, and only the width maps are copied into a
                // list, in entity order.
                Collection values = urlsByEntity.values();
                if (values != null) {
                    imagesByWidth = kotlin.collections.CollectionsKt.toList(values);
                } else {
                    imagesByWidth = null;
                }
            } else {
                imagesByWidth = null;
            }
            // The id passed in is the one used for both map lookups, and the name comes straight
            // from the entity.
            destination$iv$iv.add(new ReleaseGroupMetaData(releaseGroupId, receiver$0.getName(), releaseCount, imagesByWidth));
        }
        return (List) destination$iv$iv;
    }
}
