/*
 * Handles the single content block response for ContentBlockByIdRepository.fetchData, writing the
 * converted block into the shared ObjectRef that fetchData reads after ApiCallHelper.execute.
 */
package app.dashboard;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref.ObjectRef;

import com.mitanix.feature_dashboard.data.json.entity.ContentBlockJson;
import com.mitanix.feature_dashboard.data.json.response.GetContentBlockResponseJson;

import entity.ContentBlock;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

final class SingleContentBlockCallback extends Lambda implements Function1 {
  final ObjectRef result;
  final ContentBlockByIdRepository repository;

  SingleContentBlockCallback(ObjectRef result, ContentBlockByIdRepository repository) {
    super(1);
    this.result = result;
    this.repository = repository;
  }

  public final void onResponse(GetContentBlockResponseJson response) {
    Intrinsics.checkNotNullParameter(response, "response");
    ObjectRef resultRef = this.result;
    ContentBlockJson content_block = response.getContent_block();
    // A response without content_block stores null, as does a toEntity call that returns null.
    resultRef.element = content_block != null ? (ContentBlock) repository.toEntity(content_block) : null;
  }

  @Override
  public Object invoke(Object o) {
    // Function1 adapter; an argument that is not a GetContentBlockResponseJson makes the cast
    // fail.
    onResponse((GetContentBlockResponseJson) o);
    return Unit.INSTANCE;
  }
}
