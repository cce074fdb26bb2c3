/*
 * Adapts a multi-content measure policy to the single-list MeasurePolicy interface. The returned
 * object forwards each of its five calls, measure and the four min/max intrinsic width and height
 * queries, to the wrapped policy. The scope and the int or long constraint argument pass through
 * unchanged. In every call the children list handed in by the caller is ignored, and the child
 * list given to the wrapped policy is instead derived from the scope by
 * MeasureScopeWithLayoutNodeKt.getChildrenOfVirtualChildren.
 */
package androidx.compose.ui.layout;

import org.jetbrains.annotations.NotNull;

import androidx.compose.ui.node.MeasureScopeWithLayoutNodeKt;

import java.util.List;

import kotlin.PublishedApi;

public final class MultiContentMeasurePolicyKt {
    @NotNull
    @PublishedApi
    public static final MeasurePolicy createMeasurePolicy(@NotNull MultiContentMeasurePolicy multiContentMeasurePolicy) {
        // The anonymous class captures the wrapped policy and looks up children afresh on each
        // call, so nothing is cached between measure and intrinsic passes.
        MeasurePolicy measurePolicy = new MeasurePolicy() {
            @Override
            public int maxIntrinsicHeight(@NotNull IntrinsicMeasureScope intrinsicMeasureScope, @NotNull List<? extends IntrinsicMeasurable> list, int i) {
                // The list parameter goes unused here and in the other four overrides, so the
                // children a caller passes have no effect on the result.
                return multiContentMeasurePolicy.maxIntrinsicHeight(intrinsicMeasureScope, MeasureScopeWithLayoutNodeKt.getChildrenOfVirtualChildren(intrinsicMeasureScope), i);
            }

            @Override
            public int maxIntrinsicWidth(@NotNull IntrinsicMeasureScope intrinsicMeasureScope, @NotNull List<? extends IntrinsicMeasurable> list, int i) {
                return multiContentMeasurePolicy.maxIntrinsicWidth(intrinsicMeasureScope, MeasureScopeWithLayoutNodeKt.getChildrenOfVirtualChildren(intrinsicMeasureScope), i);
            }

            @Override
            @NotNull
            public MeasureResult measure_3p2s80s(@NotNull MeasureScope measureScope, @NotNull List<? extends Measurable> list, long j) {
                return multiContentMeasurePolicy.measure_3p2s80s(measureScope, MeasureScopeWithLayoutNodeKt.getChildrenOfVirtualChildren(measureScope), j);
            }

            @Override
            public int minIntrinsicHeight(@NotNull IntrinsicMeasureScope intrinsicMeasureScope, @NotNull List<? extends IntrinsicMeasurable> list, int i) {
                return multiContentMeasurePolicy.minIntrinsicHeight(intrinsicMeasureScope, MeasureScopeWithLayoutNodeKt.getChildrenOfVirtualChildren(intrinsicMeasureScope), i);
            }

            @Override
            public int minIntrinsicWidth(@NotNull IntrinsicMeasureScope intrinsicMeasureScope, @NotNull List<? extends IntrinsicMeasurable> list, int i) {
                return multiContentMeasurePolicy.minIntrinsicWidth(intrinsicMeasureScope, MeasureScopeWithLayoutNodeKt.getChildrenOfVirtualChildren(intrinsicMeasureScope), i);
            }
        };
        return measurePolicy;
    }
}
