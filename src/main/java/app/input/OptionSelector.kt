/*
 * Presents one game setting as a group of option widgets, shown either collapsed (the chosen
 * option at full size above a row of small icons) or expanded into a horizontal row for choosing.
 * addItem registers each widget and its label in insertion-ordered maps and wires the widget's
 * left, right and center anchors to step the selection or close the selector. Touch input comes
 * through onPressMove, onPressEnd and onPressSelect, which convert to local coordinates and
 * hit-test each option's 100-unit box. A choice made by touch or by the left/right anchors runs
 * through setSelected for layout and through applySettingValue, which writes the key into
 * GameSettings according to optionId.
 */
package app.input

import app.core.Assets
import app.settings.Difficulty
import app.settings2.GameSettings.INSTANCE as GameSettings
import app.settings2.SettingKey
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.ui.Image
import galaxy.GalaxySize
import geometry.Point
import geometry.RandomUtil
import scene.Anchored
import scene.NavigableImage
import scene.NavigableLabel
import scene.createTextureActor
import scene.createImage
import scene.createLabel
import ui.OptionOwner

class OptionSelector
	constructor(
		private val owner: OptionOwner,
		private val optionId: SettingKey,
		headerString: String,
		selectMessage: String,
		posX: Int = 0,
		posY: Int = 0,
		private val columns: Int = 0,
		private val rows: Int = 0,
		private var onLeft: () -> Unit = { defaultMoveLeftAction() },
		private var onRight: () -> Unit = { defaultMoveRightAction() },
		private var onUp: () -> Unit = { defaultMoveUpAction() },
		private var onDown: () -> Unit = { defaultMoveDownAction() },
		private var onSelect: () -> Unit = { defaultPressedAction() }
	) : Group(),
		Anchored {
		// Insertion order is the layout index i used by setSelected and expand, the hit-test
		// order, and the fallback when setSelected gets an unknown key; labels shares the same
		// keys.
		private val items: MutableMap<Any, KeyBindingWidget> = LinkedHashMap<Any, KeyBindingWidget>()
		private val labels: MutableMap<Any, NavigableLabel> = LinkedHashMap<Any, NavigableLabel>()
		private val headerLabel: NavigableLabel
		private val messageLabel: NavigableLabel
		private val cursor: Image
		private val selectionGroup: Group
		private val unselectedIcon: NavigableImage
		private val selectedIcon: NavigableImage

		init {
			setPosition(posX.toFloat(), posY.toFloat())

			this.headerLabel =
				createLabel(
					-32,
					0,
					Assets.getInstance().headerFont(),
					headerString,
					alignment = 4,
					scale = 0.9f,
					wrap = true,
					width = 165
				)
			// Moves the header below the group origin, so its top edge sits 10 units under the
			// selector whatever height the wrapped text takes.
			this.headerLabel.intY = (-10 - this.headerLabel.height).toInt()
			addActor(
				this.headerLabel
			)

			this.messageLabel =
				createLabel(
					0,
					0,
					Assets.getInstance().messageFont(),
					selectMessage,
					false,
					alignment = 8,
					wrap = true,
					width = 1200
				)
			addActor(
				this.messageLabel
			)

			this.cursor =
				createTextureActor(
					size = 100,
					texture = Assets.getInstance().cursorTexture(),
					visible = false
				)
			addActor(
				this.cursor
			)

			this.selectionGroup = Group()
			// The selectionGroup holds the selected/unselected marker icons; setSelected and
			// expand move it onto the slot of the current option.
			this.selectionGroup.setPosition(0f, 120f)
			this.unselectedIcon =
				createImage(
					0,
					0,
					0.7f,
					1,
					100
				)
			this.selectionGroup.addActor(
				this.unselectedIcon
			)
			this.selectedIcon =
				createImage(
					0,
					0,
					0.7f,
					2,
					100
				)
			this.selectionGroup.addActor(
				this.selectedIcon
			)
			addActor(
				this.selectionGroup
			)
		}

		var selected: Any? = null
			// The JVM name is needed because the generated setter would share the JVM signature of
			// the public setSelected(Any) method.
			@JvmName("assignSelected") private set

		// Each anchor accessor returns the callback given to the constructor; the defaults are the
		// empty companion actions.
		override fun leftAnchor(): () -> Unit = this.onLeft

		override fun rightAnchor(): () -> Unit = this.onRight

		override fun topAnchor(): () -> Unit = this.onUp

		override fun bottomAnchor(): () -> Unit = this.onDown

		override fun getAnchorX(): Int = this.columns

		override fun getAnchorY(): Int = this.rows

		override fun centerAnchor(): () -> Unit = this.onSelect

		fun addItem(
			element: KeyBindingWidget,
			label: NavigableLabel,
			setSelectedItem: (Anchored) -> Unit
		) {
			// Left steps back through the items and right steps forward; each also applies the
			// setting and re-expands the row.
			element.setLeftAnchor(
				{ selectItemPrimary(this, element, setSelectedItem) }
			)
			element.setRightAnchor(
				{ selectItemSecondary(this, element, setSelectedItem) }
			)
			element.setCenterAnchor(
				{ closeSelector(this, setSelectedItem) }
			)
			// The label travels with its widget but stays hidden until expand shows all labels.
			element.addActor(label)
			addActor(element)
			this.items[element.key] = element
			this.labels[element.key] = label
			label.setVisible(false)
		}

		fun onPressMove(pressPosition: Point) {
			// This only ever shows the cursor, so it stays on the last hovered option until
			// onPressEnd or onPressSelect hides it.
			updateCursor(Point(pressPosition.x - x, pressPosition.y - y))
		}

		fun onPressEnd(pressPosition: Point) {
			val position = Point(pressPosition.x - x, pressPosition.y - y)
			this.cursor.setVisible(false)
			// The cursor is hidden first so it reappears only if the release point is still over
			// an option.
			updateCursor(position)
		}

		fun onPressSelect(pressPosition: Point) {
			val position = Point(pressPosition.x - x, pressPosition.y - y)
			this.cursor.setVisible(false)
			for (e in this.items.entries) {
				val option = e.value
				// Boxes are 100 by 100 from each option's position, with the edges excluded, and
				// only the first hit in insertion order counts.
				if (position.x > option.x && position.x < option.x + 100 && position.y > option.y && position.y < option.y + 100) {
					setSelected(e.key)

					owner.onOptionSelected()

					applySettingValue(
						e.key
					)

					RandomUtil.touchFeedback()
					return
				}
			}
		}

		val selectedItem: KeyBindingWidget?
			get() = this.items[this.selected]

		fun collapse() {
			// The lower z-index drops the selector back under siblings that expand raised it above
			// with 100.
			setZIndex(3)
			this.headerLabel.setVisible(true)
			this.messageLabel.setVisible(false)
			val current = this.selected
			if (current != null) {
				// Re-running setSelected restores the compact layout that expand replaced.
				setSelected(current)
			}
			for (e in this.labels.entries) {
				e.value.setVisible(false)
			}
		}

		fun expand(
			selectFirst: Boolean = false,
			setSelectedItem: (Anchored) -> Unit = { element: Anchored -> ignoreItem(element as KeyBindingWidget) }
		) {
			this.headerLabel.setVisible(false)
			this.messageLabel.setVisible(true)
			// Subtracting the group's own x and y pins the message 50 units below the item row at
			// the same place in the parent whatever the selector's position.
			this.messageLabel.setPosition(0f - x + 50, 0f - y + 310 - this.messageLabel.getHeight() - 50)
			setZIndex(100)
			var i = 0
			for (e in this.items.entries) {
				val itemKey = e.key
				val item = e.value
				item.setScale(1.0f)
				// Items are spaced 175 apart from x 50 at height 310 in parent coordinates; for
				// example, the third item (i = 2) lands at 400.
				item.setPosition(0f - x + (i * 175).toFloat() + 50, 0f - y + 310)
				// Items are matched by identity, not equality
				if (itemKey === this.selected) {
					this.selectionGroup.setPosition(0f - x + (i * 175).toFloat() + 50, 0f - y + 310)
					this.selectionGroup.setScale(1.0f)
					this.selectedIcon.setVisible(false)
				}
				++i
			}
			for (e in this.labels.entries) {
				e.value.setVisible(true)
			}
			if (selectFirst) {
				// With selectFirst this requires selected to name a key present in items, or the
				// not-null assertion throws.
				setSelectedItem.invoke(selectedItem!!)
			}
		}

		fun isPositionInside(position: Point): Boolean =
			position.x > x && position.x < x + 100 && position.y > y && position.y < y + 100

		fun dispose() {
			// Children are removed before the items are disposed, and the group detaches itself
			// last.
			this.selected = null
			this.unselectedIcon.remove()
			this.selectedIcon.remove()
			this.selectionGroup.clear()
			this.selectionGroup.remove()
			this.headerLabel.remove()
			this.messageLabel.remove()
			this.cursor.remove()
			for (e in this.labels.entries) {
				e.value.remove()
			}
			this.labels.clear()
			for (e in this.items.entries) {
				e.value.dispose()
			}
			this.items.clear()
			clearActions()
			clear()
			remove()
		}

		// Shows the selected item full size and the others as a row of small icons;
		// falls back to the first item if the key is not present.
		fun setSelected(key: Any) {
			this.selected = key
			// Centers the small-icon row on x 50 using integer division: 4 items give 50 - 100/2 =
			// 0 and icons at 0, 25, 50, 75; 3 items give 50 - 37 = 13.
			val startX = 50 - this.items.size * 25 / 2
			var i = 0
			var foundSelected = false
			for (e in this.items.entries) {
				val itemKey = e.key
				val item = e.value
				if (itemKey === this.selected) {
					foundSelected = true
					item.setScale(1.0f)
					item.setPosition(0f, 0f)
					this.selectionGroup.setPosition((startX + i * 25).toFloat(), 120f)
					this.selectionGroup.setScale(0.2f)
					this.selectedIcon.setVisible(true)
				} else {
					item.setScale(0.2f)
					item.setPosition((startX + i * 25).toFloat(), 120f)
				}
				++i
			}
			if (!foundSelected) {
				// The first key is always present, so this second call always finds a match and
				// does not recurse again.
				setSelected(
					this.items.entries.iterator().next().key
				)
			}
		}

		private fun updateCursor(position: Point) {
			for (e in this.items.entries) {
				val option = e.value
				if (position.x > option.x && position.x < option.x + 100 && position.y > option.y && position.y < option.y + 100) {
					this.cursor.setVisible(true)
					this.cursor.setPosition(option.x, option.y)
				}
			}
		}

		private fun applySettingValue(value: Any?) {
			// Each key must have the type its option expects (GalaxySize, Int, Difficulty or
			// Boolean); a mismatch fails the cast, and enum values are stored as their ordinal.
			when (optionId) {
				SettingKey.GALAXY_SIZE -> GameSettings.setGalaxySize((value as GalaxySize).ordinal)

				SettingKey.NUMBER_OF_PLAYERS -> GameSettings.setNumberOfPlayers(value as Int)

				SettingKey.DIFFICULTY -> GameSettings.setDifficulty((value as Difficulty).ordinal)

				SettingKey.BLACKHOLES_LEVEL -> GameSettings.setBlackholesLevel(value as Int)
				SettingKey.SPACE_RIFTS_LEVEL -> GameSettings.setSpaceRiftsLevel(value as Int)
				SettingKey.WORMHOLES_LEVEL -> GameSettings.setWormholesLevel(value as Int)

				// True switches random events on; false resets the option instead of storing a
				// value.
				SettingKey.RANDOM_EVENTS -> if (value as Boolean) GameSettings.setOptionOn(SettingKey.RANDOM_EVENTS) else GameSettings.resetOption(
					SettingKey.RANDOM_EVENTS
				)

				SettingKey.DIPLOMATIC_OPTIONS -> GameSettings.setDiplomaticOptions(value as Int)
				SettingKey.ATTACK_OPTIONS -> GameSettings.setAttackOptions(value as Int)

				SettingKey.STARTING_POSITIONS -> GameSettings.setStartingPositions(value as Int)
				SettingKey.TECH_PROGRESSION -> GameSettings.setTechProgression(value as Int)
				SettingKey.SYSTEM_OBJECT_PERCENT -> GameSettings.setSystemObjectPercent(value as Int)

				SettingKey.AI_APPEARANCE -> GameSettings.setAiAppearance(value as Int)
				SettingKey.ASCENDED_SETTING -> GameSettings.setAscendedSetting(value as Int)

				else -> throw AssertionError("Selector - Invalid Option")
			}
		}

		companion object {
			private fun selectItemSecondary(
				owner: OptionSelector,
				element: KeyBindingWidget,
				setSelectedItem: (Anchored) -> Unit
			) {
				// Falls back to the pressed widget itself when RandomUtil.findNext returns null.
				var selectedItem: KeyBindingWidget? =
					RandomUtil.findNext(
						owner.items,
						element.key,
						{ itm ->
							acceptAnyItem(
								itm as KeyBindingWidget
							)
						}
					) as KeyBindingWidget?
				if (selectedItem == null) {
					selectedItem = element
				}
				owner.setSelected(selectedItem!!.key)
				owner.applySettingValue(selectedItem.key)
				// expand runs after setSelected so the row layout replaces the collapsed one and
				// the marker group sits on the new item; the callback then receives that item.
				owner.expand()
				setSelectedItem.invoke(selectedItem)
			}

			private fun selectItemPrimary(
				owner: OptionSelector,
				element: KeyBindingWidget,
				setSelectedItem: (Anchored) -> Unit
			) {
				// Mirrors selectItemSecondary using RandomUtil.findPrevious for the opposite
				// direction.
				var selectedItem: KeyBindingWidget? =
					RandomUtil.findPrevious(
						owner.items,
						element.key,
						{ itm ->
							acceptItem(
								itm as KeyBindingWidget
							)
						}
					) as KeyBindingWidget?
				if (selectedItem == null) {
					selectedItem = element
				}
				owner.setSelected(selectedItem!!.key)
				owner.applySettingValue(selectedItem.key)
				owner.expand()
				setSelectedItem.invoke(selectedItem)
			}

			private fun closeSelector(
				owner: OptionSelector,
				setSelectedItem: (Anchored) -> Unit
			) {
				owner.owner.onOptionSelected()
				// Hands the selector itself, not an item, to the callback after notifying the
				// owner.
				setSelectedItem.invoke(owner)
			}

			/**
			 * Both filters accept every item, so no option is skipped when stepping.
			 */
			private fun acceptItem(element: KeyBindingWidget): Boolean = true

			private fun acceptAnyItem(element: KeyBindingWidget): Boolean = true

			/**
			 * The default expand callback, which leaves focus where it is.
			 */
			private fun ignoreItem(element: KeyBindingWidget) {
			}

			private fun defaultMoveLeftAction() {
			}

			private fun defaultMoveRightAction() {
			}

			private fun defaultMoveUpAction() {
			}

			private fun defaultMoveDownAction() {
			}

			private fun defaultPressedAction() {
			}
		}
	}
