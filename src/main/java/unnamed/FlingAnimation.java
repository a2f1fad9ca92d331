/*
 * Each frame, w asks the nested FrictionModel for the state after deltaT milliseconds and copies
 * the new value and velocity into the inherited fields b and a. It pins the value to h or g when
 * the value crosses them, and otherwise lets j decide whether motion has ended. Friction and
 * threshold are stored scaled inside the model, so the setters and getters convert on the way in
 * and out.
 */
package unnamed;

/**
 * Animation whose velocity decays exponentially under friction until it comes to rest or
 * reaches its minimum or maximum value.
 */
public final class FlingAnimation extends DynamicAnimation<FlingAnimation> {

    public final FlingAnimation.FrictionModel model;

    public FlingAnimation(FloatValueHolder floatValueHolder) {
        super(floatValueHolder);
        this.model = new FrictionModel();
        this.model.setValueThreshold(this.i());
    }

    public <K> FlingAnimation(K object, FloatPropertyCompat<K> property) {
        super(object, property);
        this.model = new FrictionModel();
        this.model.setValueThreshold(this.i());
    }

    @Override
    public FlingAnimation s(float value) {
        super.s(value);
        return this;
    }

    @Override
    public FlingAnimation n(float value) {
        super.n(value);
        return this;
    }

    @Override
    public FlingAnimation o(float value) {
        super.o(value);
        return this;
    }

    @Override
    public float f(float value, float velocity) {
        // Acceleration is proportional to velocity: with the default stored friction of -4.2, a
        // velocity of 100 gives -420.
        return this.model.b(value, velocity);
    }

    @Override
    public boolean j(float value, float velocity) {
        // Ends when the value reaches either bound inclusively, or when the speed drops below the
        // model's scaled threshold.
        return value >= this.g || value <= this.h || this.model.a(value, velocity);
    }

    @Override
    public void t(float threshold) {
        this.model.setValueThreshold(threshold);
    }

    @Override
    public boolean w(long deltaT) {
        // The returned MassState is the model's single reused instance, so its fields are copied
        // out before any further model call.
        MassState state = this.model.computeState(this.b, this.a, deltaT);
        this.b = state.a;
        this.a = state.b;
        float value = this.b;
        float bound = this.h;
        if (value < bound) {
            this.b = bound;
            return true;
        } else {
            bound = this.g;
            if (value > bound) {
                this.b = bound;
                return true;
            }

            return this.j(value, this.a);
        }
    }

    public float getFriction() {
        return this.model.getFriction();
    }

    public FlingAnimation setFriction(@FloatRange(from = 0.0D, fromInclusive = false) float friction) {
        // Zero would divide by zero in computeState and a negative value would make the velocity
        // grow, so only positive friction is accepted.
        if (friction <= 0.0F) {
            throw new IllegalArgumentException("Friction must be positive");
        } else {
            this.model.setFriction(friction);
            return this;
        }
    }

    public static final class FrictionModel implements Force {
        public static final float DEFAULT_FRICTION = -4.2F;
        public static final float THRESHOLD_SCALE = 62.5F;
        public float valueThreshold;
        public float friction = -4.2F;
        public final MassState state = new MassState();

        @Override
        public boolean a(float value, float velocity) {
            return Math.abs(velocity) < this.valueThreshold;
        }

        @Override
        public float b(float value, float velocity) {
            return velocity * this.friction;
        }

        /**
         * The stored value is the caller's friction times -4.2, so the default -4.2 reads back as
         * 1 and setFriction(2) stores -8.4.
         */
        public float getFriction() {
            return this.friction / -4.2F;
        }

        public void setFriction(float friction) {
            this.friction = friction * -4.2F;
        }

        public void setValueThreshold(float threshold) {
            // The threshold is compared against speed after scaling by 62.5: a threshold of 0.1
            // stops the fling once speed falls below 6.25.
            this.valueThreshold = threshold * 62.5F;
        }

        // Velocity decays exponentially with friction; the position is the integral of that velocity.
        public MassState computeState(float value, float velocity, long deltaT) {
            MassState result = this.state;
            float elapsed = deltaT;
            // Example: with velocity 1000, deltaT 16 and stored friction -4.2, exp(-0.0672) is
            // about 0.935. The new velocity is about 935, and the value advances by about 238.1 ×
            // 0.065 ≈ 15.5.
            result.b = (float) (velocity * Math.exp(elapsed / 1000.0F * this.friction));
            float currentFriction = this.friction;
            result.a = (float) (value - velocity / currentFriction
                    + velocity / currentFriction * Math.exp(currentFriction * elapsed / 1000.0F));
            // Once the new speed is under the threshold, the velocity is zeroed so the caller sees
            // the fling at rest.
            if (this.a(this.state.a, this.state.b)) {
                this.state.b = 0.0F;
            }

            return this.state;
        }
    }
}
