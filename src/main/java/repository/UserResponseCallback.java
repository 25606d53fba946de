/*
 * Decodes the user from a current-user response with UserCodec and places it in the holder that
 * SignedInUserRepository.fetchData returns. It needs no repository reference, because decoding
 * goes straight through the codec singleton.
 */
package repository;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref.ObjectRef;

import codec.UserCodec;

import com.mitanix.baseapp.data.json.response.GetUserResponseJson;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

final class UserResponseCallback extends Lambda implements Function1 {

    final ObjectRef result;

    UserResponseCallback(final ObjectRef result) {
        super(1);
        this.result = result;
    }

    public final void onUserResponse(final GetUserResponseJson response) {
        Intrinsics.checkNotNullParameter(response, "response");
        // A later response replaces any user stored earlier in the same holder.
        this.result.element = UserCodec.INSTANCE.decode(response.getUser());
    }

    @Override
    public Object invoke(final Object o) {
        this.onUserResponse((GetUserResponseJson)o);
        return Unit.INSTANCE;
    }
}
