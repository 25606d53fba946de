/*
 * Callback for PreCallElevatorsRepository.load: it takes the data part of the pre-call elevators
 * response, converts it with the repository's jsonToEntity, and puts the result in the shared Ref
 * holder.
 */
package profile;

import com.mitanix.feature_profile.data.json.response.EnablePreCallElevatorsResponseJson;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

import kotlin.jvm.functions.Function1;

final class PreCallElevatorsHandler extends Lambda implements Function1 {

    final Ref.ObjectRef result;
    final PreCallElevatorsRepository repository;

    PreCallElevatorsHandler(Ref.ObjectRef result, PreCallElevatorsRepository repository) {
        super(1);
        this.result = result;
        this.repository = repository;
    }

    public final void handle(final EnablePreCallElevatorsResponseJson response) {
        Intrinsics.checkNotNullParameter(response, "response");
        // The holder takes whatever jsonToEntity returns, so load checks it for null before
        // caching it.
        result.element = repository.jsonToEntity(response.getData());
    }

    @Override
    public Object invoke(Object o) {
        handle((EnablePreCallElevatorsResponseJson) o);
        return Unit.INSTANCE;
    }
}
