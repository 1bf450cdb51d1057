// Stand-in for the unidentified options type that SignInClient.setOptions takes; no served library has it.
package app.signin;

public class BuildList {
}
