/*
 * Deferred action that, when executed, installs the given interceptor, wrapped, on the host's
 * interceptor target.
 */
package unnamed;

public final class EventInterceptorBinding extends ViewHost.BaseEventHost {
   public final ViewHost host;
   public final EventInterceptor interceptor;

   public EventInterceptorBinding(ViewHost host, EventInterceptor interceptor) {
      // The qualified super call binds this inner-class instance to host.
      host.super();
      this.host = host;
      this.interceptor = interceptor;
   }

   @Override
   public final void execute() {
      ViewHost.getInterceptorTarget(this.host).setEventInterceptor(new ViewHost.InterceptorWrapper(this.interceptor));
   }
}
