/*
 * Answers whether a class carries one runtime-retained annotation type, fixed at construction, and
 * memoizes each answer by class name in a HashMap guarded by a read-write lock. isAnnotated reads
 * under the read lock and takes the write lock only on a miss, to compute and store the result;
 * putAnnotated overwrites an entry and clear drops them all, so later lookups recompute.
 */
package unnamed;

import java.io.Serializable;
import java.lang.annotation.Annotation;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * This is a very simple cache that can be used to cache the presence or absence of a specified
 * annotation on a {@code Class} to avoid repeated calls to
 * {@code AnnotatedElement.getAnnotation(Class)}.
 */
public class AnnotationPresenceCache implements Serializable {
	public final ReadWriteLock lock = new ReentrantReadWriteLock();
	/**
	 * Keyed by Class.getName(), so two classes with the same name from different class loaders
	 * share one entry; false is stored too, so absence is cached as well.
	 */
	public final Map<String, Boolean> cache = new HashMap<>();
	public final Class<? extends Annotation> annotationClass;

	public AnnotationPresenceCache(Class<? extends Annotation> annotationClass) {
		ArgumentChecks.notNull(annotationClass, "AnnotationClass");
		Retention retention = annotationClass.getAnnotation(Retention.class);
		RetentionPolicy policy;
		// An annotation type without @Retention has CLASS retention, which the check below
		// rejects.
		if(retention == null) {
			policy = RetentionPolicy.CLASS;
		} else {
			policy = retention.value();
		}

		// Non-RUNTIME annotations are not visible to getAnnotation, so every lookup would report
		// false.
		if(policy != RetentionPolicy.RUNTIME) {
			throw new IllegalArgumentException("RetentionPolicy must be of type RUNTIME to be used within this cache. The current value ist " + policy);
		}
		this.annotationClass = annotationClass;
	}

	public void clear() {
		this.lock.writeLock().lock();

		try {
			this.cache.clear();
		} finally {
			this.lock.writeLock().unlock();
		}

	}

	public boolean isAnnotated(Class<?> type) {
		ArgumentChecks.notNull(type, "Class");
		String name = type.getName();
		this.lock.readLock().lock();

		Boolean annotated;
		try {
			annotated = this.cache.get(name);
		} finally {
			this.lock.readLock().unlock();
		}

		if(annotated == null) {
			this.lock.writeLock().lock();

			try {
				// Checked again because another thread may have filled the entry between releasing
				// the read lock and acquiring the write lock.
				annotated = this.cache.get(name);
				if(annotated == null) {
					annotated = Boolean.valueOf(type.getAnnotation(this.annotationClass) != null);
					this.cache.put(name, annotated);
				}
			} finally {
				this.lock.writeLock().unlock();
			}
		}

		return annotated.booleanValue();
	}

	public void putAnnotated(Class<?> type, boolean annotated) {
		ArgumentChecks.notNull(type, "Class");
		String name = type.getName();
		this.lock.writeLock().lock();

		try {
			this.cache.put(name, Boolean.valueOf(annotated));
		} finally {
			this.lock.writeLock().unlock();
		}

	}

	@Override
	public String toString() {
		FieldStringBuilder builder = new FieldStringBuilder(this);
		builder.append("annotationClass", this.annotationClass);
		builder.append("map", this.cache);
		return builder.toString();
	}
}
