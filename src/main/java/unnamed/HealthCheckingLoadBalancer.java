/*
 * Helper that hands a health listener, passed as a subchannel creation option, the subchannel's
 * connectivity updates. createSubchannel reads the option, lets the delegate create the
 * subchannel, and wraps the result in HealthCheckingPicker only when a listener was given and the
 * subchannel lacks the has-health-producer attribute. The wrapper reports that attribute as TRUE,
 * so an outer helper of this kind sees it and leaves the subchannel unwrapped. When started, the
 * wrapper forwards each state update to the caller's listener and then to the stored one.
 */
package unnamed;

import com.google.common.base.Preconditions;

import io.grpc.Attributes;
import io.grpc.ConnectivityStateInfo;
import io.grpc.LoadBalancer;
import io.grpc.util.ForwardingLoadBalancerHelper;
import io.grpc.util.ForwardingSubchannel;

/**
 * Helper which, when a subchannel is created with a health listener option and the created
 * subchannel carries no health producer yet, wraps it so that the listener also receives the
 * subchannel's state updates.
 */
public final class HealthCheckingLoadBalancer extends ForwardingLoadBalancerHelper {

  public final LoadBalancer.Helper helper;

  public HealthCheckingLoadBalancer(LoadBalancer.Helper helper) {
    // checkNotNull fails construction on a null helper, so delegate() never returns null.
    this.helper = Preconditions.checkNotNull(helper, "helper");
  }

  @Override
  public LoadBalancer.Subchannel createSubchannel(
          LoadBalancer.CreateSubchannelArgs args) {
    // The option is read before creation because args are passed unchanged to the delegate.
    LoadBalancer.SubchannelStateListener healthListener =
            (LoadBalancer.SubchannelStateListener) args.getOption(LoadBalancer.HEALTH_CONSUMER_LISTENER_ARG_KEY);
    LoadBalancer.Subchannel origSubchannel = super.createSubchannel(args);
    // A null attribute means no layer below has already attached a listener; if one has, the
    // original subchannel is returned as is.
    if (healthListener != null
            && origSubchannel.getAttributes().get(LoadBalancer.HAS_HEALTH_PRODUCER_LISTENER_KEY) == null) {
      return new HealthCheckingPicker(origSubchannel, healthListener);
    } else {
      return origSubchannel;
    }
  }

  @Override
  public LoadBalancer.Helper delegate() {
    return helper;
  }

  public static final class HealthCheckingPicker extends ForwardingSubchannel {

    public final LoadBalancer.Subchannel delegate;

    public final LoadBalancer.SubchannelStateListener healthListener;

    public HealthCheckingPicker(
            LoadBalancer.Subchannel delegate, LoadBalancer.SubchannelStateListener healthListener) {
      this.delegate = Preconditions.checkNotNull(delegate, "delegate");
      this.healthListener = Preconditions.checkNotNull(healthListener, "healthListener");
    }

    @Override
    public LoadBalancer.Subchannel delegate() {
      return delegate;
    }

    @Override
    public Attributes getAttributes() {
      // The delegate's attributes are copied into a builder and returned with the marker key set;
      // the delegate's own attributes are left unchanged.
      return super
              .getAttributes()
              .toBuilder()
              .set(LoadBalancer.HAS_HEALTH_PRODUCER_LISTENER_KEY, Boolean.TRUE)
              .build();
    }

    /**
     * The parameter shadows the field of the same name, so the inner listener reaches the field
     * through HealthCheckingPicker.this.
     */
    @Override
    public void start(LoadBalancer.SubchannelStateListener healthListener) {
      delegate.start(new LoadBalancer.SubchannelStateListener() {
        @Override
        public void onSubchannelState(ConnectivityStateInfo newState) {
          // Order is fixed: the listener given to start runs first, then the one from the creation
          // option; an exception from the first stops the second.
          healthListener.onSubchannelState(newState);
          HealthCheckingPicker.this.healthListener.onSubchannelState(newState);
        }
      });
    }
  }
}
