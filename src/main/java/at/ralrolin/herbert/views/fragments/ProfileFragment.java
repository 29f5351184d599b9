/*
 * Empty subclass that adds nothing to BaseFragment's message helper or back-press default.
 */
package at.ralrolin.herbert.views.fragments;

public class ProfileFragment extends BaseFragment {
}
