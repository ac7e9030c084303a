/*
 * Describes the outline of a rectangle: a treatment and a size for each of its four corners and a
 * treatment for each of its four edges. Instances are built through the nested Builder, either
 * from code or from styled attributes. When reading attributes, per-corner values fall back to
 * general ones and then to a passed-in default size. The with and transform methods never change
 * the instance; they copy it into a Builder, change the sizes and build a new model. isRoundRect
 * tells when the shape is a plain rounded rectangle.
 */
package shape;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;

import app.resources2.ResourceIds;

public class ShapeAppearanceModel {

    public static final CornerSize RELATIVE_HALF_SIZE = new RelativeCornerSize(.5f);
    /**
     * Package-private so the Builder's copy constructor can read them directly; in this class they
     * are assigned only in constructors.
     */
    EdgeTreatment bottomEdge;
    CornerTreatment bottomLeftCorner;
    CornerSize bottomLeftCornerSize;
    CornerTreatment bottomRightCorner;
    CornerSize bottomRightCornerSize;
    EdgeTreatment leftEdge;
    EdgeTreatment rightEdge;
    EdgeTreatment topEdge;
    CornerTreatment topLeftCorner;
    CornerSize topLeftCornerSize;
    CornerTreatment topRightCorner;
    CornerSize topRightCornerSize;

    /**
     * Default shape: default treatments from ShapeUtils on every corner and edge, and absolute
     * corner sizes of 0 on all four corners.
     */
    public ShapeAppearanceModel() {
        this.topLeftCorner = ShapeUtils.createDefaultCornerTreatment();
        this.topRightCorner = ShapeUtils.createDefaultCornerTreatment();
        this.bottomRightCorner = ShapeUtils.createDefaultCornerTreatment();
        this.bottomLeftCorner = ShapeUtils.createDefaultCornerTreatment();
        this.topLeftCornerSize = new AbsoluteCornerSize(0.0f);
        this.topRightCornerSize = new AbsoluteCornerSize(0.0f);
        this.bottomRightCornerSize = new AbsoluteCornerSize(0.0f);
        this.bottomLeftCornerSize = new AbsoluteCornerSize(0.0f);
        this.topEdge = ShapeUtils.createDefaultEdgeTreatment();
        this.rightEdge = ShapeUtils.createDefaultEdgeTreatment();
        this.bottomEdge = ShapeUtils.createDefaultEdgeTreatment();
        this.leftEdge = ShapeUtils.createDefaultEdgeTreatment();
    }

    /**
     * Copies the builder's references. Later setter calls on the builder reassign the builder's
     * own fields and so do not reach this model.
     */
    private ShapeAppearanceModel(Builder builder) {
        this.topLeftCorner = builder.topLeftCorner;
        this.topRightCorner = builder.topRightCorner;
        this.bottomRightCorner = builder.bottomRightCorner;
        this.bottomLeftCorner = builder.bottomLeftCorner;
        this.topLeftCornerSize = builder.topLeftCornerSize;
        this.topRightCornerSize = builder.topRightCornerSize;
        this.bottomRightCornerSize = builder.bottomRightCornerSize;
        this.bottomLeftCornerSize = builder.bottomLeftCornerSize;
        this.topEdge = builder.topEdge;
        this.rightEdge = builder.rightEdge;
        this.bottomEdge = builder.bottomEdge;
        this.leftEdge = builder.leftEdge;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Reads a shape from a style with a default corner size of 0; see builderFromStyleResource for
     * how i and i2 are used.
     */
    public static Builder builderFromStyle(
            Context context, int i, int i2) {
        return builderFromStyleWithDefault(context, i, i2, 0);
    }

    private static Builder builderFromStyleWithDefault(
            Context context, int i, int i2, int i3) {
        return builderFromStyleResource(
                context, i, i2, new AbsoluteCornerSize(i3));
    }

    /**
     * When i2 is 0, i is the style read directly. Otherwise i is applied as a theme through
     * ContextThemeWrapper and i2 is the style read in that themed context, so attributes in i2
     * resolve against i.
     */
    private static Builder builderFromStyleResource(
            Context context,
            int i,
            int i2,
            CornerSize cornerSize) {
        Context context2 = context;
        int[] iArr = ResourceIds.ShapeAppearance;
        int i3 = i;
        if (i2 != 0) {
            context2 = new ContextThemeWrapper(context, i);
            i3 = i2;
        }
        TypedArray obtainStyledAttributes = context2.obtainStyledAttributes(i3, iArr);
        try {
            // The corner family is read once as a general value, 0 when absent, and each corner's
            // own attribute falls back to it. For example, a general family of 1 with only the
            // top-right set to 0 gives 1, 0, 1, 1 for top-left, top-right, bottom-right and
            // bottom-left.
            int i4 = obtainStyledAttributes.getInt(ResourceIds.cornerFamily, 0);
            int i5 = obtainStyledAttributes.getInt(ResourceIds.cornerFamilyTopLeft, i4);
            int i6 = obtainStyledAttributes.getInt(ResourceIds.cornerFamilyTopRight, i4);
            int i7 = obtainStyledAttributes.getInt(ResourceIds.cornerFamilyBottomRight, i4);
            int i8 = obtainStyledAttributes.getInt(ResourceIds.cornerFamilyBottomLeft, i4);
            // Sizes follow the same two-level fallback: a corner's own size, else the general
            // cornerSize, else the passed-in default.
            CornerSize readCornerSize =
                    readCornerSize(obtainStyledAttributes, ResourceIds.cornerSize, cornerSize);
            // Each setXCorner(int, CornerSize) applies the size after the treatment, so the size
            // read here wins over any size carried by the treatment.
            return new Builder()
                    .setTopLeftCorner(i5, readCornerSize(obtainStyledAttributes, ResourceIds.cornerSizeTopLeft, readCornerSize))
                    .setTopRightCorner(i6, readCornerSize(obtainStyledAttributes, ResourceIds.cornerSizeTopRight, readCornerSize))
                    .setBottomRightCorner(i7, readCornerSize(obtainStyledAttributes, ResourceIds.cornerSizeBottomRight, readCornerSize))
                    .setBottomLeftCorner(i8, readCornerSize(obtainStyledAttributes, ResourceIds.cornerSizeBottomLeft, readCornerSize));
        } finally {
            // Recycled in finally, so the TypedArray is released even when reading throws; the
            // returned builder keeps no reference to it.
            obtainStyledAttributes.recycle();
        }
    }

    public static Builder builderFromAttributes(
            Context context, AttributeSet attributeSet, int i, int i2) {
        return builderFromAttributesWithDefault(context, attributeSet, i, i2, 0);
    }

    public static Builder builderFromAttributesWithDefault(
            Context context, AttributeSet attributeSet, int i, int i2, int i3) {
        return loadBuilderFromAttributes(
                context,
                attributeSet,
                i,
                i2,
                new AbsoluteCornerSize(i3));
    }

    /**
     * Reads two resource ids from the attributes, each defaulting to 0, and loads the shape from
     * them. i and i2 are passed straight to obtainStyledAttributes.
     */
    public static Builder loadBuilderFromAttributes(
            Context context,
            AttributeSet attributeSet,
            int i,
            int i2,
            CornerSize cornerSize) {
        int[] iArr = ResourceIds.ShapeAppearanceOverlay;

        TypedArray obtainStyledAttributes =
                context.obtainStyledAttributes(attributeSet, iArr, i, i2);
        int resourceId = obtainStyledAttributes.getResourceId(ResourceIds.shapeAppearance, 0);
        int resourceId2 = obtainStyledAttributes.getResourceId(ResourceIds.shapeAppearanceOverlay, 0);
        // Recycled before delegating, because only the two ints are needed afterwards.
        obtainStyledAttributes.recycle();
        return builderFromStyleResource(context, resourceId, resourceId2, cornerSize);
    }

    /**
     * Turns one attribute into a CornerSize. An absent attribute, or a value of any type other
     * than the two handled, returns the fallback.
     */
    private static CornerSize readCornerSize(
            TypedArray typedArray, int i, CornerSize cornerSize) {
        TypedValue peekValue = typedArray.peekValue(i);
        if (peekValue == null) {
            return cornerSize;
        }
        // Type 5 values are converted with complexToDimensionPixelSize to whole pixels at the
        // current display density; for example, 8dp at density 2 gives an absolute size of 16.
        if (peekValue.type == 5) {
            return new AbsoluteCornerSize(TypedValue.complexToDimensionPixelSize(
                    peekValue.data, typedArray.getResources().getDisplayMetrics()));
        }
        // Type 6 values are read with getFraction(1, 1), which yields the plain fraction; for
        // example, 50% becomes a relative size of 0.5.
        return peekValue.type == 6
                ? new RelativeCornerSize(peekValue.getFraction(1.0f, 1.0f))
                : cornerSize;
    }

    public EdgeTreatment getBottomEdge() {
        return this.bottomEdge;
    }

    public CornerTreatment getBottomLeftCorner() {
        return this.bottomLeftCorner;
    }

    public CornerSize getBottomLeftCornerSize() {
        return this.bottomLeftCornerSize;
    }

    public CornerTreatment getBottomRightCorner() {
        return this.bottomRightCorner;
    }

    public CornerSize getBottomRightCornerSize() {
        return this.bottomRightCornerSize;
    }

    public EdgeTreatment getLeftEdge() {
        return this.leftEdge;
    }

    public EdgeTreatment getRightEdge() {
        return this.rightEdge;
    }

    public EdgeTreatment getTopEdge() {
        return this.topEdge;
    }

    public CornerTreatment getTopLeftCorner() {
        return this.topLeftCorner;
    }

    public CornerSize getTopLeftCornerSize() {
        return this.topLeftCornerSize;
    }

    public CornerTreatment getTopRightCorner() {
        return this.topRightCorner;
    }

    public CornerSize getTopRightCornerSize() {
        return this.topRightCornerSize;
    }

    /**
     * True only when all three checks hold. Every edge must be exactly the base EdgeTreatment
     * class, and a subclass fails the getClass test. All four sizes must resolve to the same value
     * for rectF. All four corners must be RoundedCornerTreatment or a subclass of it. Because
     * sizes are resolved against rectF, the answer can differ between rectangles.
     */
    public boolean isRoundRect(RectF rectF) {
        boolean z = (this.leftEdge.getClass().equals(EdgeTreatment.class))
                && ((this.rightEdge.getClass().equals(EdgeTreatment.class))
                && (this.topEdge.getClass().equals(EdgeTreatment.class)))
                && (this.bottomEdge.getClass().equals(EdgeTreatment.class));
        // Top-left is the reference, and sizes are compared with float ==, so the values must
        // match exactly.
        float cornerSize = this.topLeftCornerSize.getCornerSize(rectF);
        boolean z2 = (this.topRightCornerSize.getCornerSize(rectF) == cornerSize)
                && (this.bottomLeftCornerSize.getCornerSize(rectF) == cornerSize)
                && (this.bottomRightCornerSize.getCornerSize(rectF) == cornerSize);
        boolean z3 = (this.topRightCorner instanceof RoundedCornerTreatment)
                && (this.topLeftCorner instanceof RoundedCornerTreatment)
                && (this.bottomLeftCorner instanceof RoundedCornerTreatment)
                && (this.bottomRightCorner instanceof RoundedCornerTreatment);
        return z && z2 && z3;
    }

    /**
     * The builder starts from this model's references, so the with and transform methods keep
     * treatments and edges as they are.
     */
    public Builder toBuilder() {
        return new Builder(this);
    }

    /**
     * Gives all four corners an absolute size of f in a new model; this one is unchanged.
     */
    public ShapeAppearanceModel withCornerSize(float f) {
        return toBuilder().setAllCornerSizes(f).build();
    }

    public ShapeAppearanceModel withCornerSize(CornerSize cornerSize) {
        return toBuilder().setAllCornerSizes(cornerSize).build();
    }

    /**
     * Applies the transform once to each corner's current size and builds a new model from the
     * results.
     */
    public ShapeAppearanceModel transformCornerSizes(
            CornerSizeTransform cornerSizeTransform) {
        return toBuilder()
                .setTopLeftCornerSize(cornerSizeTransform.transform(getTopLeftCornerSize()))
                .setTopRightCornerSize(cornerSizeTransform.transform(getTopRightCornerSize()))
                .setBottomLeftCornerSize(cornerSizeTransform.transform(getBottomLeftCornerSize()))
                .setBottomRightCornerSize(cornerSizeTransform.transform(getBottomRightCornerSize()))
                .build();
    }

    public interface CornerSizeTransform {
        CornerSize transform(CornerSize cornerSize);
    }

    /**
     * Holds the same twelve parts as the model, with the same defaults. Setters return the builder
     * for chaining, and build copies the current values into a new model.
     */
    public static final class Builder {
        private EdgeTreatment bottomEdge;

        private CornerTreatment bottomLeftCorner;

        private CornerSize bottomLeftCornerSize;

        private CornerTreatment bottomRightCorner;

        private CornerSize bottomRightCornerSize;

        private EdgeTreatment leftEdge;

        private EdgeTreatment rightEdge;

        private EdgeTreatment topEdge;

        private CornerTreatment topLeftCorner;

        private CornerSize topLeftCornerSize;

        private CornerTreatment topRightCorner;

        private CornerSize topRightCornerSize;

        public Builder() {
            this.topLeftCorner = ShapeUtils.createDefaultCornerTreatment();
            this.topRightCorner = ShapeUtils.createDefaultCornerTreatment();
            this.bottomRightCorner = ShapeUtils.createDefaultCornerTreatment();
            this.bottomLeftCorner = ShapeUtils.createDefaultCornerTreatment();
            this.topLeftCornerSize = new AbsoluteCornerSize(0.0f);
            this.topRightCornerSize = new AbsoluteCornerSize(0.0f);
            this.bottomRightCornerSize = new AbsoluteCornerSize(0.0f);
            this.bottomLeftCornerSize = new AbsoluteCornerSize(0.0f);
            this.topEdge = ShapeUtils.createDefaultEdgeTreatment();
            this.rightEdge = ShapeUtils.createDefaultEdgeTreatment();
            this.bottomEdge = ShapeUtils.createDefaultEdgeTreatment();
            this.leftEdge = ShapeUtils.createDefaultEdgeTreatment();
        }

        /**
         * Starts from an existing model's references.
         */
        public Builder(ShapeAppearanceModel shapeAppearanceModel) {
            this.topLeftCorner = shapeAppearanceModel.topLeftCorner;
            this.topRightCorner = shapeAppearanceModel.topRightCorner;
            this.bottomRightCorner = shapeAppearanceModel.bottomRightCorner;
            this.bottomLeftCorner = shapeAppearanceModel.bottomLeftCorner;
            this.topLeftCornerSize = shapeAppearanceModel.topLeftCornerSize;
            this.topRightCornerSize = shapeAppearanceModel.topRightCornerSize;
            this.bottomRightCornerSize = shapeAppearanceModel.bottomRightCornerSize;
            this.bottomLeftCornerSize = shapeAppearanceModel.bottomLeftCornerSize;
            this.topEdge = shapeAppearanceModel.topEdge;
            this.rightEdge = shapeAppearanceModel.rightEdge;
            this.bottomEdge = shapeAppearanceModel.bottomEdge;
            this.leftEdge = shapeAppearanceModel.leftEdge;
        }

        /**
         * Reads the size a treatment carries: the radius for rounded, the size for cut, and -1 for
         * any other treatment, which the setters take as no size to apply.
         */
        private static float getCornerSizeValue(CornerTreatment cornerTreatment) {
            if (cornerTreatment instanceof RoundedCornerTreatment) {
                return ((RoundedCornerTreatment) cornerTreatment).radius;
            }
            if (cornerTreatment instanceof CutCornerTreatment) {
                return ((CutCornerTreatment) cornerTreatment).size;
            }
            return -1.0f;
        }

        public Builder setTopLeftCornerSize(
                float f) {
            this.topLeftCornerSize = new AbsoluteCornerSize(f);
            return this;
        }

        public Builder setTopLeftCornerSize(CornerSize cornerSize) {
            this.topLeftCornerSize = cornerSize;
            return this;
        }

        /**
         * The treatment comes from ShapeUtils.createCornerTreatment(i). The size is set second, so
         * it replaces any size the treatment set.
         */
        public Builder setTopRightCorner(
                int i, CornerSize cornerSize) {
            return setTopRightCorner(ShapeUtils.createCornerTreatment(i))
                    .setTopRightCornerSize(cornerSize);
        }

        /**
         * Setting a rounded or cut treatment also overwrites this corner's size with the
         * treatment's own value as an absolute size. Other treatments leave the size as it was,
         * and calling the size setter afterwards overrides it.
         */
        public Builder setTopRightCorner(
                CornerTreatment cornerTreatment) {
            this.topRightCorner = cornerTreatment;
            float cornerSizeValue = getCornerSizeValue(this.topRightCorner);
            if (cornerSizeValue != -1.0f) {
                setTopRightCornerSize(cornerSizeValue);
            }
            return this;
        }

        public Builder setTopRightCornerSize(float f) {
            this.topRightCornerSize = new AbsoluteCornerSize(f);
            return this;
        }

        public Builder setTopRightCornerSize(CornerSize cornerSize) {
            this.topRightCornerSize = cornerSize;
            return this;
        }

        /**
         * Can be called more than once; each call makes a separate model from the current values.
         */
        public ShapeAppearanceModel build() {
            return new ShapeAppearanceModel(this);
        }

        /**
         * Wraps f in a new AbsoluteCornerSize for each corner, setting them in the order top-left,
         * top-right, bottom-right, bottom-left.
         */
        public Builder setAllCornerSizes(
                float f) {
            return setTopLeftCornerSize(f)
                    .setTopRightCornerSize(f)
                    .setBottomRightCornerSize(f)
                    .setBottomLeftCornerSize(f);
        }

        /**
         * All four corners end up sharing the same CornerSize object.
         */
        public Builder setAllCornerSizes(CornerSize cornerSize) {
            return setTopLeftCornerSize(cornerSize)
                    .setTopRightCornerSize(cornerSize)
                    .setBottomRightCornerSize(cornerSize)
                    .setBottomLeftCornerSize(cornerSize);
        }

        /**
         * Same order as setTopRightCorner(int, CornerSize): the size passed in replaces any size
         * set by the treatment.
         */
        public Builder setBottomLeftCorner(
                int i, CornerSize cornerSize) {
            return setBottomLeftCorner(ShapeUtils.createCornerTreatment(i))
                    .setBottomLeftCornerSize(cornerSize);
        }

        /**
         * Same rule as the top-right setter: a rounded or cut treatment replaces the bottom-left
         * size with its own value.
         */
        public Builder setBottomLeftCorner(
                CornerTreatment cornerTreatment) {
            this.bottomLeftCorner = cornerTreatment;
            float cornerSizeValue = getCornerSizeValue(this.bottomLeftCorner);
            if (cornerSizeValue != -1.0f) {
                setBottomLeftCornerSize(cornerSizeValue);
            }
            return this;
        }

        public Builder setBottomLeftCornerSize(
                float f) {
            this.bottomLeftCornerSize = new AbsoluteCornerSize(f);
            return this;
        }

        public Builder setBottomLeftCornerSize(CornerSize cornerSize) {
            this.bottomLeftCornerSize = cornerSize;
            return this;
        }

        public Builder setBottomRightCorner(
                int i, CornerSize cornerSize) {
            return setBottomRightCorner(ShapeUtils.createCornerTreatment(i))
                    .setBottomRightCornerSize(cornerSize);
        }

        /**
         * A rounded or cut treatment replaces the bottom-right size; any other treatment leaves it
         * as it was.
         */
        public Builder setBottomRightCorner(
                CornerTreatment cornerTreatment) {
            this.bottomRightCorner = cornerTreatment;
            float cornerSizeValue = getCornerSizeValue(this.bottomRightCorner);
            if (cornerSizeValue != -1.0f) {
                setBottomRightCornerSize(cornerSizeValue);
            }
            return this;
        }

        public Builder setBottomRightCornerSize(
                float f) {
            this.bottomRightCornerSize = new AbsoluteCornerSize(f);
            return this;
        }

        public Builder setBottomRightCornerSize(CornerSize cornerSize) {
            this.bottomRightCornerSize = cornerSize;
            return this;
        }

        public Builder setTopLeftCorner(
                int i, CornerSize cornerSize) {
            return setTopLeftCorner(ShapeUtils.createCornerTreatment(i))
                    .setTopLeftCornerSize(cornerSize);
        }

        /**
         * A rounded or cut treatment replaces the top-left size with its own value; any other
         * treatment keeps the current size.
         */
        public Builder setTopLeftCorner(
                CornerTreatment cornerTreatment) {
            this.topLeftCorner = cornerTreatment;
            float cornerSizeValue = getCornerSizeValue(this.topLeftCorner);
            if (cornerSizeValue != -1.0f) {
                setTopLeftCornerSize(cornerSizeValue);
            }
            return this;
        }
    }
}
