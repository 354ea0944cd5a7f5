/*
 * Wraps a libGDX Sprite together with the card's colour byte, value byte, status and logical size.
 * The status starts as Engine.CLOSED, and int x and y are kept in step with the sprite's bounds.
 */
package com.welritia.magicpyramid;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class Card {

	public Sprite image;
	int status = Engine.CLOSED;
	int x = 0, y = 0;
	int xEnd = 0, yEnd = 0;
	float cardWidth = 0, cardHeight = 0;
	Byte Color = 0;
	Byte Value = -1;
	
	// Constructor
	Card(TextureRegion r, float w, float h, Byte Col, Byte Val) {
		image = new Sprite(r);
		image.setSize(w, h);
		// The origin is centred so that rotation and scaling pivot on the middle of the card.
		image.setOrigin(image.getWidth() / 2, image.getHeight() / 2);
		cardWidth = w;
		cardHeight = h;
		Color = Col;
		Value = Val;
	}

	// setting the position
	public void setPosition(float w, float h) {
		// setBounds reapplies the stored card size, so a sprite replaced through setSprite gets
		// that size back here. The int copies truncate, so 12.7 becomes 12.
		image.setBounds(w, h, cardWidth, cardHeight);
		x = (int) w;
		y = (int) h;
	}

	// setting the sprite
	public void setSprite(TextureRegion r) {
		// The new sprite takes the region's own size rather than cardWidth and cardHeight until
		// setSize or setPosition runs. It is not placed at x and y either.
		image = new Sprite(r);
		image.setOrigin(image.getWidth() / 2, image.getHeight() / 2);
	}

	// setting the size
	public void setSize(float w, float h) {
		image.setSize(w, h);
		cardWidth = w;
		cardHeight = h;
	}

	// function to get the height of card
	public float getHeight() {
		return cardHeight;
	}

	// function to get the width of card
	public float getwidth() {
		return cardWidth;
	}

	public void draw(SpriteBatch batch) {
		image.draw(batch);
	}

	public int getx() {
		return x;
	}

	public int gety() {
		return y;
	}
}
