package converters;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import m2.c0;
import m2.e0;

import converters.a0;
import converters.j;
import converters.y;

/**
 * Supplies converters for raw {@link e0} and {@link c0} bodies, {@link Void} and the {@code g2.b} unit type.
 */
public final class ConverterFactory extends j.a {
  public boolean unitTypeAvailable = true;

  /** Returns a converter for {@link e0}, {@link Void} or the unit type, or null for any other type. */
  @Override
  public j<e0, ?> a(Type type,
                    Annotation[] annotations,
                    y retrofit) {
    if (type == e0.class) {
      // With the annotation present, the body is returned unread and the caller must close it.
      // Otherwise ResponseBodyReader reads it and closes it.
      return a0.a(annotations, s2.c0.t.class)
          ? ResponseBodyPassthrough.INSTANCE
          : ResponseBodyReader.INSTANCE;
    }

    if (type == Void.class) {
      return VoidConverter.INSTANCE;
    }

    // The unit type may be missing at runtime; stop checking for it once that is known.
    if (unitTypeAvailable) {
      try {
        // Resolving g2.b.class can throw NoClassDefFoundError. Once that happens, the flag skips
        // every later attempt.
        if (type == g2.b.class) {
          return EmptyBodyConverter.INSTANCE;
        }
      } catch (NoClassDefFoundError ignored) {
        unitTypeAvailable = false;
      }
    }
    // Returning null lets other factories handle the type.
    return null; // Let someone else try to handle this type.
  }

  /** Returns a converter for {@link c0} and its subtypes, or null for any other type. */
  @Override
  public j<?, c0> a(Type type,
                    Annotation[] parameterAnnotations,
                    Annotation[] methodAnnotations,
                    y retrofit) {
    // a0.c(type) turns the type into a class, so subtypes of c0 match too.
    if (c0.class.isAssignableFrom(a0.c(type))) {
      return RequestBodyPassthrough.INSTANCE;
    }
    return null;
  }

  public static final class VoidConverter implements j<e0, Void> {
    public static final VoidConverter INSTANCE = new VoidConverter();

    @Override public Void a(e0 value) throws IOException {
      // The body is closed unread, and its content is discarded.
      value.close();
      return null;
    }
  }

  public static final class EmptyBodyConverter implements j<e0, g2.b> {
    public static final EmptyBodyConverter INSTANCE = new EmptyBodyConverter();

    @Override
    public g2.b a(e0 value) throws IOException {
      value.close();
      return g2.b.a;
    }
  }

  public static final class RequestBodyPassthrough implements j<c0, c0> {
    public static final RequestBodyPassthrough INSTANCE = new RequestBodyPassthrough();

    @Override
    public c0 a(c0 value) {
      return value;
    }
  }

  public static final class ResponseBodyPassthrough implements j<e0, e0> {
    public static final ResponseBodyPassthrough INSTANCE = new ResponseBodyPassthrough();

    @Override
    public e0 a(e0 value) {
      return value;
    }
  }

  public static final class ResponseBodyReader implements j<e0, Object> {
    public static final ResponseBodyReader INSTANCE = new ResponseBodyReader();

    @Override
    public Object a(e0 value) throws IOException {
      try {
        return a0.a(value);
      } finally {
        // The body is closed even when reading it throws.
        value.close();
      }
    }
  }

  public static final class ToStringConverter implements j<Object, String> {
    public static final ToStringConverter INSTANCE = new ToStringConverter();

    @Override public String a(Object value) {
      // A null value throws NullPointerException.
      return value.toString();
    }
  }
}
