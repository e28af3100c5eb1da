#ifdef GL_ES
precision mediump float;
#endif

// Splits the ray along u into numOfLines blocks, every other block transparent; animateX shifts
// the blocks by a fraction of the ray length.
varying vec4 v_color;
varying vec2 v_texCoords;
uniform sampler2D u_texture;
uniform float numOfLines;
uniform float animateX;

void main() {
    float block = floor((v_texCoords.x + animateX) * numOfLines);
    float visible = 1.0 - mod(block, 2.0);
    vec4 color = v_color * texture2D(u_texture, v_texCoords);
    gl_FragColor = vec4(color.rgb, color.a * visible);
}
