/*
 * Hands AbstractGLTextures one asset folder and a fixed table of textures, which sprites such as
 * Bitmap, BitmapTiles and Food name by index. initTextures gives every entry a GL name on each new
 * surface, placeholders included. loadInIdle then walks the table in index order and uploads at
 * most ten unloaded entries per call, skipping folder -1. isLoadedEverything answers true once
 * every entry with folder 0 is loaded. Entries near the front of the table are therefore uploaded
 * first.
 */
package com.melverio.irunner.game;

import com.melverio.game.opengl.AbstractGLTextures;
import com.melverio.game.opengl.Texture;

/**
 * The game's texture table: entry i is the texture that the sprites name by index i. Sizes are
 * the used part of each file, on the 480x320 design, and the file is the power-of-two wrap size
 * with the picture in its top-left corner. Indices no sprite uses have folder -1 and are never
 * loaded.
 */
public class GLTextures extends AbstractGLTextures {
	/**
	 * A texture's folderId indexes this array. Only index 0 exists, so entry 0's asset path is
	 * "texture/" + "bg0.png". Entries with folder -1 never get a path, because loadInIdle and
	 * isLoadedEverything both pass over negative folders.
	 */
	private static final String[] FOLDERS = { "texture/" };

	/**
	 * A texture's position in this array is its id. Inserting or removing an entry shifts every
	 * later index, and code elsewhere holds fixed ids: Food uses 69, 70, 126, 128, 129 and 131 for
	 * its pickups and 56 for the step width. The "unused" rows keep those positions. The numbers
	 * after the file name are used width and height, then wrap width and height. For bg0.png,
	 * 480x320 in 512x512 gives texture coordinates up to 0.9375 across and 0.625 down. The array
	 * is static, so every GLTextures instance holds these same Texture objects.
	 */
	private static final Texture[] TEXTURES = {
		new Texture(0, "bg0.png", 480, 320, 512, 512), // 0
		new Texture(0, "bg1.png", 480, 320, 512, 512), // 1
		new Texture(0, "bg2.png", 480, 320, 512, 512), // 2
		new Texture(0, "bg3.png", 480, 320, 512, 512), // 3
		new Texture(0, "bg4.png", 480, 320, 512, 512), // 4
		new Texture(0, "btn_jump.png", 80, 50, 128, 64), // 5
		new Texture(0, "btn_jump_on.png", 80, 50, 128, 64), // 6
		new Texture(0, "btn_pause.png", 56, 32, 64, 32), // 7
		new Texture(0, "btn_slide.png", 80, 50, 128, 64), // 8
		new Texture(0, "btn_slide_on.png", 80, 50, 128, 64), // 9
		new Texture(0, "button_box.png", 480, 50, 512, 64), // 10
		new Texture(0, "spe_coat.png", 110, 22, 128, 32), // 11
		new Texture(0, "cloth_red.png", 18, 18, 32, 32), // 12
		new Texture(0, "count_1.png", 128, 128, 128, 128), // 13
		new Texture(0, "count_2.png", 128, 128, 128, 128), // 14
		new Texture(0, "count_3.png", 128, 128, 128, 128), // 15
		new Texture(0, "count_go.png", 128, 128, 128, 128), // 16
		new Texture(0, "dialog0.png", 120, 50, 128, 64), // 17
		new Texture(0, "dialog1.png", 120, 50, 128, 64), // 18
		new Texture(0, "dialog2.png", 120, 50, 128, 64), // 19
		new Texture(0, "dialog3.png", 120, 50, 128, 64), // 20
		new Texture(0, "boy_crash3.png", 120, 80, 128, 128), // 21
		new Texture(0, "boy_fall1.png", 120, 80, 128, 128), // 22
		new Texture(0, "boy_fall2.png", 120, 80, 128, 128), // 23
		new Texture(0, "energy_mask.png", 10, 25, 16, 32), // 24
		new Texture(0, "energy_table.png", 64, 30, 64, 32), // 25
		new Texture(0, "btn_retry.png", 89, 38, 128, 64), // 26
		new Texture(0, "btn_menu.png", 89, 38, 128, 64), // 27
		new Texture(0, "exit_table.png", 332, 230, 512, 256), // 28
		new Texture(0, "btn_resume.png", 89, 38, 128, 64), // 29
		new Texture(-1, "unused", 0, 0, 1, 1), // 30
		new Texture(0, "fire1.png", 60, 80, 64, 128), // 31
		new Texture(0, "fire2.png", 60, 80, 64, 128), // 32
		new Texture(0, "boy_board1.png", 120, 80, 128, 128), // 33
		new Texture(0, "boy_board2.png", 120, 80, 128, 128), // 34
		new Texture(0, "boy_board3.png", 120, 80, 128, 128), // 35
		new Texture(-1, "unused", 0, 0, 1, 1), // 36
		new Texture(0, "spe_glove.png", 110, 22, 128, 32), // 37
		new Texture(0, "goal.png", 64, 120, 64, 128), // 38
		new Texture(0, "spe_hat.png", 110, 22, 128, 32), // 39
		new Texture(-1, "unused", 0, 0, 1, 1), // 40
		new Texture(0, "index_endless.png", 120, 14, 128, 16), // 41
		new Texture(0, "index_point.png", 12, 16, 16, 16), // 42
		new Texture(0, "index_table.png", 315, 12, 512, 16), // 43
		new Texture(0, "boy_jump1.png", 120, 80, 128, 128), // 44
		new Texture(0, "boy_jump2.png", 120, 80, 128, 128), // 45
		new Texture(0, "star1.png", 16, 16, 16, 16), // 46
		new Texture(0, "star2.png", 24, 24, 32, 32), // 47
		new Texture(0, "star3.png", 32, 32, 32, 32), // 48
		new Texture(0, "star4.png", 40, 40, 64, 64), // 49
		new Texture(0, "star5.png", 48, 48, 64, 64), // 50
		new Texture(0, "boy_crash1.png", 120, 80, 128, 128), // 51
		new Texture(0, "boy_crash2.png", 120, 80, 128, 128), // 52
		new Texture(0, "life_full.png", 26, 26, 32, 32), // 53
		new Texture(0, "life_empty.png", 26, 26, 32, 32), // 54
		new Texture(0, "spe_lifeup.png", 60, 24, 64, 32), // 55
		new Texture(0, "step0.png", 120, 70, 128, 128), // 56
		new Texture(-1, "unused", 0, 0, 1, 1), // 57
		new Texture(0, "wall0.png", 40, 195, 64, 256), // 58
		new Texture(0, "step1.png", 120, 70, 128, 128), // 59
		new Texture(0, "wall1.png", 40, 195, 64, 256), // 60
		new Texture(0, "step2.png", 120, 70, 128, 128), // 61
		new Texture(0, "wall2.png", 40, 195, 64, 256), // 62
		new Texture(0, "step3.png", 120, 70, 128, 128), // 63
		new Texture(0, "wall3.png", 40, 195, 64, 256), // 64
		new Texture(0, "step4.png", 120, 70, 128, 128), // 65
		new Texture(0, "wall4.png", 40, 195, 64, 256), // 66
		new Texture(-1, "unused", 0, 0, 1, 1), // 67
		new Texture(0, "digits.png", 140, 20, 256, 32, 10), // 68
		new Texture(0, "food_banana.png", 20, 20, 32, 32), // 69
		new Texture(0, "food_bunch.png", 28, 28, 32, 32), // 70
		new Texture(-1, "unused", 0, 0, 1, 1), // 71
		new Texture(0, "boy_slide0.png", 120, 60, 128, 64), // 72
		new Texture(0, "rocket.png", 100, 180, 128, 256), // 73
		new Texture(0, "rocket_boy.png", 100, 180, 128, 256), // 74
		new Texture(0, "rocket_door.png", 40, 50, 64, 64), // 75
		new Texture(0, "rocket_gear.png", 30, 30, 32, 32), // 76
		new Texture(0, "rocket_laugh1.png", 100, 180, 128, 256), // 77
		new Texture(0, "rocket_laugh2.png", 100, 180, 128, 256), // 78
		new Texture(0, "boy_run1.png", 120, 80, 128, 128), // 79
		new Texture(0, "boy_run2.png", 120, 80, 128, 128), // 80
		new Texture(0, "boy_run3.png", 120, 80, 128, 128), // 81
		new Texture(0, "boy_run4.png", 120, 80, 128, 128), // 82
		new Texture(0, "super_crash3.png", 120, 80, 128, 128), // 83
		new Texture(0, "super_fall1.png", 120, 80, 128, 128), // 84
		new Texture(0, "super_fall2.png", 120, 80, 128, 128), // 85
		new Texture(0, "super_board1.png", 120, 80, 128, 128), // 86
		new Texture(0, "super_board2.png", 120, 80, 128, 128), // 87
		new Texture(0, "super_board3.png", 120, 80, 128, 128), // 88
		new Texture(0, "super_jump1.png", 120, 80, 128, 128), // 89
		new Texture(0, "super_jump2.png", 120, 80, 128, 128), // 90
		new Texture(0, "super_crash1.png", 120, 80, 128, 128), // 91
		new Texture(0, "super_crash2.png", 120, 80, 128, 128), // 92
		new Texture(-1, "unused", 0, 0, 1, 1), // 93
		new Texture(0, "super_slide0.png", 120, 60, 128, 64), // 94
		new Texture(0, "super_run1.png", 120, 80, 128, 128), // 95
		new Texture(0, "super_run2.png", 120, 80, 128, 128), // 96
		new Texture(0, "super_run3.png", 120, 80, 128, 128), // 97
		new Texture(0, "super_run4.png", 120, 80, 128, 128), // 98
		new Texture(0, "super_slide1.png", 120, 44, 128, 64), // 99
		new Texture(0, "super_slide2.png", 120, 44, 128, 64), // 100
		new Texture(0, "spe_2000.png", 70, 24, 128, 32), // 101
		new Texture(0, "shield1.png", 100, 100, 128, 128), // 102
		new Texture(0, "shield2.png", 100, 100, 128, 128), // 103
		new Texture(0, "shield3.png", 100, 100, 128, 128), // 104
		new Texture(0, "shield4.png", 100, 100, 128, 128), // 105
		new Texture(0, "spe_shoe.png", 110, 22, 128, 32), // 106
		new Texture(0, "boy_slide1.png", 120, 44, 128, 64), // 107
		new Texture(0, "boy_slide2.png", 120, 44, 128, 64), // 108
		new Texture(0, "spe_speedup.png", 120, 30, 128, 32), // 109
		new Texture(0, "cloth_glove.png", 18, 18, 32, 32), // 110
		new Texture(0, "cloth_shoe.png", 18, 18, 32, 32), // 111
		new Texture(0, "cloth_coat.png", 18, 18, 32, 32), // 112
		new Texture(0, "cloth_hat.png", 18, 18, 32, 32), // 113
		new Texture(0, "status_table.png", 136, 52, 256, 64), // 114
		new Texture(-1, "unused", 0, 0, 1, 1), // 115
		new Texture(0, "status_super1.png", 136, 52, 256, 64), // 116
		new Texture(0, "status_super2.png", 136, 52, 256, 64), // 117
		new Texture(0, "status_super3.png", 136, 52, 256, 64), // 118
		new Texture(0, "status_super4.png", 136, 52, 256, 64), // 119
		new Texture(0, "status_super5.png", 136, 52, 256, 64), // 120
		new Texture(0, "trans_bg.png", 480, 320, 512, 512), // 121
		new Texture(0, "trans_face1.png", 100, 100, 128, 128), // 122
		new Texture(0, "trans_face2.png", 100, 100, 128, 128), // 123
		new Texture(0, "spe_bg.png", 480, 100, 512, 128), // 124
		new Texture(0, "spe_bg2.png", 480, 100, 512, 128), // 125
		new Texture(0, "food_coat.png", 24, 24, 32, 32), // 126
		new Texture(0, "achieve_table.png", 220, 30, 256, 32), // 127
		new Texture(0, "food_glove.png", 24, 24, 32, 32), // 128
		new Texture(0, "food_shoe.png", 24, 24, 32, 32), // 129
		new Texture(0, "rules.png", 480, 320, 512, 512), // 130
		new Texture(0, "food_hat.png", 24, 24, 32, 32), // 131
		new Texture(0, "block0_1.png", 36, 30, 64, 32), // 132
		new Texture(0, "block0_2.png", 36, 30, 64, 32), // 133
		new Texture(0, "block0_3.png", 36, 30, 64, 32), // 134
		new Texture(0, "block0_4.png", 36, 30, 64, 32), // 135
		new Texture(0, "block1.png", 36, 30, 64, 32), // 136
		new Texture(0, "block2.png", 36, 30, 64, 32), // 137
		new Texture(0, "block3.png", 36, 30, 64, 32), // 138
		new Texture(0, "block4.png", 36, 30, 64, 32), // 139
		new Texture(0, "skyroad0.png", 120, 40, 128, 64), // 140
		new Texture(0, "skyroad1.png", 120, 40, 128, 64), // 141
		new Texture(0, "skyroad2.png", 120, 40, 128, 64), // 142
		new Texture(0, "skyroad3.png", 120, 40, 128, 64), // 143
		new Texture(0, "skyroad4.png", 120, 40, 128, 64), // 144
		new Texture(0, "gameover_bg.png", 480, 320, 512, 512), // 145
		new Texture(0, "complete_bg.png", 480, 320, 512, 512), // 146
		new Texture(0, "mission_complete.png", 220, 40, 256, 64), // 147
		new Texture(0, "mission_failed.png", 220, 40, 256, 64), // 148
		new Texture(0, "qp_lock.png", 40, 40, 64, 64), // 149
		new Texture(0, "qp_bg.png", 480, 320, 512, 512), // 150
		new Texture(0, "medal_copper.png", 40, 40, 64, 64), // 151
		new Texture(0, "medal_gold.png", 40, 40, 64, 64), // 152
		new Texture(0, "medal_silver.png", 40, 40, 64, 64), // 153
		new Texture(0, "touch_area.png", 235, 215, 256, 256), // 154
		new Texture(0, "touch_word1.png", 200, 28, 256, 32), // 155
		new Texture(0, "touch_word2.png", 200, 28, 256, 32), // 156
		new Texture(0, "spe_lowenergy.png", 160, 30, 256, 32)  // 157
	};

	/**
	 * Takes no arguments because the table is fixed. The super constructor runs
	 * DebugScaleModifier.init over this table before any GL surface exists. A second instance does
	 * not get textures of its own: its initTextures overwrites the GL names, parent and loaded
	 * flags of the shared static entries.
	 */
	public GLTextures() {
		// Both arrays are stored as they are, without a copy. AbstractGLTextures then writes
		// textureId, parent and _isLoaded straight into the Texture objects of TEXTURES.
		super(FOLDERS, TEXTURES);
	}
}
