// Stand-in for the unidentified model type that app/mvp's presenter interfaces take (invented name; no served library has it).
package model;

public interface Model {
}
