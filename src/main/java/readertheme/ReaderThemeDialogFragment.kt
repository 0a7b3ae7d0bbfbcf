/*
 * Lets the reader pick a font, line interval and palette, sending each pick to
 * ReaderThemeViewModel on the IO dispatcher and redrawing from its readerTheme flow. bindViews
 * wires the font pager and its tabs, the size buttons and both radio groups, while bindTheme only
 * pushes each emitted theme into those widgets. ThemeBindingFactory builds the view binding that
 * both reach through binding, and each does nothing while that binding is null.
 */
package readertheme

import androidx.viewbinding.ViewBindings as b_2
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.viewpager2.widget.ViewPager2
import delegates.autoCleared
import kotlinx.coroutines.Dispatchers
import viewbinding.fragmentViewBinding
import app.view.onClick
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import databinding.ReaderThemeBinding
import kotlinx.coroutines.launch
import app.media.model.LineInterval
import app.media.model.Palette
import app.media.model.ReaderTheme
import app.util.flow.FlowObserver
import no.rensavo.R
import tabs.TabTitleProvider

class ReaderThemeDialogFragment : BaseReaderThemeDialogFragment() {
	override fun getLayoutId(): Int = R.layout.dialog_fragment_reader_theme

	private val binding: ReaderThemeBinding? by fragmentViewBinding(ThemeBindingFactory)

	private var fontAdapter: FontListAdapter by autoCleared()

	val viewModel: ReaderThemeViewModel by viewModels()

	/**
	 * Both listeners are kept as fields so that bindTheme can detach and reattach the same
	 * instances.
	 */
	private val fontSizeListener = FontSizeChangeListener(this)
	private val themeListener = ThemeChangeListener(this)

	override fun bindViews() {
		binding?.run {
			fontAdapter = FontListAdapter()
			pager.adapter = fontAdapter
			val pageCallback = object : ViewPager2.OnPageChangeCallback() {
				// Holds the last selected page, starting at 0, and is read only when scrolling
				// settles.
				private var position = 0
				override fun onPageSelected(position: Int) {
					this.position = position
				}

				override fun onPageScrollStateChanged(state: Int) {
					when (state) {
						// The font is saved only once the pager comes to rest, so pages passed
						// over mid-swipe are not written. For example, a swipe from page 0 to page
						// 2 stores fonts[2] once.
						ViewPager2.SCROLL_STATE_IDLE -> {
							val font = fontAdapter.fonts[position]
							with(viewModel) {
								viewModelScope.launch(Dispatchers.IO) {
									setFont(font)
								}
							}
						}
					}
				}
			}
			pager.registerOnPageChangeCallback(pageCallback)
			// The mediator makes tab i match pager page i, and so fonts[i].
			TabLayoutMediator(tabLayout, pager, TabTitleProvider()).attach()

			btFontIncrease.onClick {
				with(viewModel) {
					viewModelScope.launch(Dispatchers.IO) {
						increaseFontSize()
					}
				}
			}

			btFontDecrease.onClick {
				with(viewModel) {
					viewModelScope.launch(Dispatchers.IO) {
						decreaseFontSize()
					}
				}
			}

			fontSizeGroup.setOnCheckedChangeListener(fontSizeListener)
			themeGroup.setOnCheckedChangeListener(themeListener)
		}
	}

	override fun setupObservers() {
		FlowObserver.observe(this, viewModel.readerTheme, ::bindTheme)
	}

	private fun bindTheme(theme: ReaderTheme) {
		binding?.run {
			// The tab index comes from the Font ordinal, which matches the adapter's Font.values()
			// order. Selecting a tab can also move the pager through the mediator, and the page
			// callback then saves that same font when the pager settles.
			tabLayout.getTabAt(theme.font.ordinal)?.select()
			fontSizeGroup.run {
				// The listener is detached while check() runs, because check() fires
				// onCheckedChanged and would write the shown value straight back to the view
				// model. It is reattached right after.
				setOnCheckedChangeListener(null)
				check(
					when (theme.lineInterval) {
						LineInterval.SMALL -> R.id.verySmall
						LineInterval.MEDIUM -> R.id.medium
						LineInterval.LARGE -> R.id.veryLarge
					},
				)
				setOnCheckedChangeListener(fontSizeListener)
			}
			themeGroup.run {
				// Uses the same detach, check and reattach sequence as the size group, here for
				// the palette.
				setOnCheckedChangeListener(null)
				check(
					when (theme.palette) {
						Palette.WHITE -> R.id.white
						Palette.SEPIA -> R.id.sepia
						Palette.BLACK -> R.id.black
					},
				)
				setOnCheckedChangeListener(themeListener)
			}
		}
	}

	companion object {
		val TAG: String = ReaderThemeDialogFragment::class.java.name
	}

	// Binds the dialog layout; a missing required view fails with its resource name.
	object ThemeBindingFactory : Function1<View, ReaderThemeBinding> {
		override fun invoke(p1: View): ReaderThemeBinding {
			// missingId is set to each view's id before that view's lookup, so when a required
			// view is absent the throw below names the last id tried. For example, a layout
			// without the pager reports the resource name of R.id.pager.
			var missingId = R.id.btFontDecrease
			val btFontDecrease = b_2.findChildViewById<View>(p1, R.id.btFontDecrease) as ImageButton?
			if (btFontDecrease != null) {
				missingId = R.id.btFontIncrease
				val btFontIncrease = b_2.findChildViewById<View>(p1, R.id.btFontIncrease) as ImageButton?
				if (btFontIncrease != null) {
					b_2.findChildViewById<View>(p1, R.id.buttons) as ConstraintLayout?
					missingId = R.id.container
					if ((b_2.findChildViewById<View>(p1, R.id.container) as LinearLayout?) != null) {
						b_2.findChildViewById<View>(p1, R.id.guideline) as Guideline?
						missingId = R.id.veryLarge
						if ((b_2.findChildViewById<View>(p1, R.id.veryLarge) as RadioButton?) != null) {
							missingId = R.id.medium
							if ((b_2.findChildViewById<View>(p1, R.id.medium) as RadioButton?) != null) {
								missingId = R.id.verySmall
								if ((b_2.findChildViewById<View>(p1, R.id.verySmall) as RadioButton?) != null) {
									missingId = R.id.black
									if ((b_2.findChildViewById<View>(p1, R.id.black) as RadioButton?) != null) {
										missingId = R.id.sepia
										if ((b_2.findChildViewById<View>(p1, R.id.sepia) as RadioButton?) != null) {
											missingId = R.id.white
											if ((b_2.findChildViewById<View>(p1, R.id.white) as RadioButton?) != null) {
												missingId = R.id.fontSizeGroup
												val fontSizeGroup = b_2.findChildViewById<View>(p1, R.id.fontSizeGroup) as RadioGroup?
												if (fontSizeGroup != null) {
													missingId = R.id.themeGroup
													val themeGroup = b_2.findChildViewById<View>(p1, R.id.themeGroup) as RadioGroup?
													if (themeGroup != null) {
														missingId = R.id.tabLayout
														val tabLayout = b_2.findChildViewById<View>(p1, R.id.tabLayout) as TabLayout?
														if (tabLayout != null) {
															missingId = R.id.pager
															val pager = b_2.findChildViewById<View>(p1, R.id.pager) as ViewPager2?
															if (pager != null) {
																// The root itself must be a ConstraintLayout, or the
																// cast throws ClassCastException.
																return ReaderThemeBinding(
																	p1 as ConstraintLayout,
																	btFontDecrease,
																	btFontIncrease,
																	fontSizeGroup,
																	themeGroup,
																	tabLayout,
																	pager,
																)
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
			// Reached only when a required lookup returned null. getResourceName turns missingId
			// into its full resource name for the message.
			throw NullPointerException("Missing required view with ID: ".plus(p1.resources.getResourceName(missingId)))
		}
	}
}
