// Stand-in for the unidentified library's resolver that app/deferred's DeferredValue captures (invented name; no served library has it).
package resolver;

public interface Resolver {
    Object resolve(Object key);
}
