/*
 * Suspend lambda that assembles a ReleaseGroupBundle from a captured ReleaseGroupEntity and
 * LabelType plus four inputs: a list, two maps and a list of ReleaseEntity rows. invoke makes a
 * new instance with the same captured values, stores the four arguments and runs the body at once.
 * The body maps the entity to a ReleaseGroup and maps the first list through a ListMapping. That
 * mapping is fed a container built from the two maps and the fourth list's release ids, and the
 * captured source is then applied to the result.
 */
package releasegroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.actions.ListMapping;
import app.mapper.MultiContextMapper;
import app.database.entity.ReleaseGroupEntity;
import app.database.entity.ReleaseEntity;
import app.mapping.AccessEntryFactory;
import app.mapping.ReleaseEntityMappingContainer;
import app.media.model.LabelType;
import app.media.model.ReleaseGroup;
import app.media.model.ReleaseGroupBundle;
import app.source.SourceMapper;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "no.rensavo.data.releasegroup.BeatReleaseGroupRepository$loadUserReleaseGroup$1$1$1$1$1", f = "BeatReleaseGroupRepository.kt", l = {}, m = "invokeSuspend")
public final class LoadUserReleaseGroupCoroutine2 extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function5<Object, Object, Object, Object, Object, Object> {
    public List p$0;
    public Map p$1;
    public Map p$2;
    public List p$3;
    // Set only by the constructor and copied into every instance that invoke creates, so repeated
    // calls share the same entity and source.
    public final ReleaseGroupEntity receiver$0;
    public final LabelType $source;

    public LoadUserReleaseGroupCoroutine2(ReleaseGroupEntity releaseGroupEntity, LabelType labelType, Continuation<? super LoadUserReleaseGroupCoroutine2> continuation) {
        super(5, (Continuation) continuation);
        this.receiver$0 = releaseGroupEntity;
        this.$source = labelType;
    }

    @Override
    public final Object invoke(Object list, Object map, Object map2, Object list2, Object continuation) {
        LoadUserReleaseGroupCoroutine2 coroutine = new LoadUserReleaseGroupCoroutine2(this.receiver$0, this.$source, (Continuation) continuation);
        coroutine.p$0 = (List) list;
        coroutine.p$1 = (Map) map;
        coroutine.p$2 = (Map) map2;
        coroutine.p$3 = (List) list2;
        return coroutine.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons $result2 = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure($result);
        List receiver$0 = this.p$0;
        Map metaDataByGroup = this.p$1;
        Map countsByGroup = this.p$2;
        Iterable actors = this.p$3;
        // The builder from AccessEntryFactory maps the group entity, while the builder of the same
        // name from ContentWithDetailsBuilderKt maps each element of the first list.
        MultiContextMapper mapper = AccessEntryFactory.INSTANCE.getReleaseBundleBuilder();
        ReleaseGroupEntity receiver$02 = this.receiver$0;
        if (receiver$02 != null) {
            ReleaseGroup group = (ReleaseGroup) mapper.invoke(receiver$02, null);
            kotlin.jvm.functions.Function2 mapper2 = app.mapping.ContentWithDetailsBuilderKt.getReleaseBundleBuilder();
            ListMapping listMapping = new ListMapping(mapper2);

            // The list is presized from the fourth list's size, or 10 when that is not a
            // Collection. One release id is added per ReleaseEntity, in iteration order.
            ArrayList releaseIds = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(actors, 10));
            for (ReleaseEntity record : (Iterable<ReleaseEntity>) actors) {
                releaseIds.add(record.getReleaseId());
            }
            // Only three of the container's sixteen slots are set: the two maps first and the id
            // list eighth. Every other slot is null.
            List releases = SourceMapper.applySource((List) listMapping.invoke(receiver$0, new ReleaseEntityMappingContainer(metaDataByGroup, countsByGroup, null, null, null, null, null, releaseIds, null, null, null, null, null, null, null, null)), this.$source);
            return new ReleaseGroupBundle(group, releases);
        } else {
            // A null captured entity fails the whole call with IllegalArgumentException before any
            // list mapping runs.
            throw new IllegalArgumentException("Required value was null.".toString());
        }
    }
}
